/*
 * Abstract callback types that take zero to five typed values plus a trailing boolean flag.
 * RHCCameraActivity.takePhoto and RHCThread.CountDownThread use them to report results
 * asynchronously.
 */
package com.fentavio.market.core;

public class RHCAcceptor {

    //////////////////////////////自定义监听begin//////////////////////
    /**
     * 方法回调
     */
    public static abstract class Acceptor {
        public abstract void accept(boolean flag);
    }

    /**
     * 方法回调1
     */
    public static abstract class Acceptor1<A> {
        public abstract void accept(A a, boolean flag);
    }

    /**
     * 方法回调2
     */
    public static abstract class Acceptor2<A, B> {
        /**
         * takePhoto passes success, the file path or null, and true.
         */
        public abstract void accept(A a, B b, boolean flag);
    }

    /**
     * 方法回调3
     */
    public static abstract class Acceptor3<A, B, C> {
        public abstract void accept(A a, B b, C c, boolean flag);
    }

    /**
     * 方法回调4
     */
    public static abstract class Acceptor4<A, B, C, D> {
        public abstract void accept(A a, B b, C c, D d, boolean flag);
    }

    /**
     * 方法回调5
     */
    public static abstract class Acceptor5<A, B, C, D, E> {
        public abstract void accept(A a, B b, C c, D d, E e, boolean flag);
    }

    //////////////////////////////自定义监听end//////////////////////
}
