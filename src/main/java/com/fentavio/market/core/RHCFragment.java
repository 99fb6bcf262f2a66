/*
 * Base fragment that inflates the subclass's layout in a final onCreateView, keeps the root view
 * and passes it to afterLoadLayout. Lookups and removals go through that root, which exists only
 * between onCreateView and onDestroyView. A static map caches one instance per fragment class for
 * newInstance(Context, Class). onDestroy evicts a class's entry only when it still points at the
 * instance being destroyed.
 */
package com.fentavio.market.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class RHCFragment extends Fragment {
    private View viewRoot;
    /**
     * Holds one fragment per class until that fragment is destroyed. Each fragment drops its
     * view reference when its view is destroyed.
     */
    private static Map<Class<? extends RHCFragment>,RHCFragment> classRHCFragmentMap=new HashMap<Class<? extends RHCFragment>,RHCFragment>();

    /**
     * 获取rhcFragment 单例
     */
    public static <T extends RHCFragment> T newInstance(Context context,Class<T> fname) {
        T t;
        // A cached instance is returned as is, whatever context is passed, until that instance is
        // destroyed.
        if(classRHCFragmentMap.containsKey(fname)){
            t= (T) classRHCFragmentMap.get(fname);
        }else{
            // Built with Fragment.instantiate and no arguments bundle, so the subclass needs a
            // public no-argument constructor.
            t= (T) newInstance(context,fname.getCanonicalName(),null);
            classRHCFragmentMap.put(fname,t);
        }
        return t;
    }



    @Override
    public Context getContext() {
        return super.getContext();
    }

    public void removeView(View view) {
        // Before the view is created, or after it is destroyed, the root is null, so the call does
        // nothing.
        if (getViewRoot() instanceof ViewGroup) {
            ((ViewGroup) getViewRoot()).removeView(view);
        }
    }

    public abstract void onCancel();

    public abstract void onShow();

    public static RHCFragment newInstance(Context context, String fname, @Nullable Bundle args) {
        return (RHCFragment) Fragment.instantiate(context, fname, args);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        viewRoot = inflater.inflate(loadLayout(), container, false);
        afterLoadLayout(viewRoot);
        return viewRoot;
    }

    public View getViewRoot() {
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewRoot = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer cached instance of the same class from being evicted
        // when an older one is destroyed.
        if (classRHCFragmentMap.get(getClass()) == this) {
            classRHCFragmentMap.remove(getClass());
        }
    }

    protected abstract void afterLoadLayout(View viewRoot);

    @LayoutRes
    protected abstract int loadLayout();

    protected final View findViewById(@IdRes int id) {
        // Valid only while the view exists; viewRoot is null outside that span.
        return viewRoot.findViewById(id);
    }

    public RHCActivity getRHCActivity() {
        return getActivity()instanceof RHCActivity?(RHCActivity)getActivity():null;
    }

    public final void startActivity(Class<? extends RHCActivity> activity) {
        getActivity().startActivity(new Intent(getActivity(), activity));
    }

    @Override
    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

}
