/*
 * Contract for a number animation: give it a target number and a duration, an end callback, then
 * start it.
 */
package com.fentavio.market.seller.activity.FinancingAct;

public interface IRiseNumber {

    public void withNumber(int number);

    public void withNumber(float number);

    public void start();

    public void setDuration(long duration);

    public void setOnEndListener(RiseNumberTextView.EndListener callback);

}
