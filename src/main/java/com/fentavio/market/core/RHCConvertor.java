package com.fentavio.market.core;

/**
 * 转换器
 */
public class RHCConvertor {

    /**
     * 数据转换器1 如果需要串联多个convetor 该方法为同步
     */
    public interface Convertor<OUT> {
        /**
         * Convertor takes no input, and ConvertorN takes N inputs. Calls run on the caller's
         * thread, so chaining passes each output straight into the next.
         */
        OUT convert();
    }

    /**
     * 数据转换器2 如果需要串联多个convetor 该方法为同步
     */
    public interface Convertor1<INPUT, OUT> {
        OUT convert(INPUT input);
    }

    /**
     * 数据转换器3 如果需要串联多个convetor 该方法为同步
     */
    public interface Convertor2<INPUT1, INPUT2, OUT> {
        OUT convert(INPUT1 input1, INPUT2 input2);
    }

    /**
     * 数据转换器4 如果需要串联多个convetor 该方法为同步
     */
    public interface Convertor3<INPUT1, INPUT2, INPUT3, OUT> {
        OUT convert(INPUT1 input1, INPUT2 input2, INPUT3 input3);
    }
}
