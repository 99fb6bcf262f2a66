/*
 * Selector list of six fixed market names, each stored with the same string as id and name,
 * showing four rows at a time. After every data refresh, the option passed to the constructor is
 * selected again.
 */
package com.fentavio.market.seller.activity.view;

import android.app.Activity;
import android.content.Context;

import com.fentavio.market.core.RHCThread;
import com.fentavio.market.util.StringUtils;
import com.fentavio.market.widget.ListViewSelector;

import java.util.Arrays;

public class PlaceChange extends ListViewSelector {

    private String selectedOptionId,selectedOptionName;

    public PlaceChange(Context context) {
        super(context);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // The id takes priority; the name is used only when the id is empty, and the
        // single-argument constructor leaves both null.
        if (!StringUtils.isEmpty(selectedOptionId)){
            setCurrentSelectedOptionId(selectedOptionId);
        }else{
            setCurrentSelectedOptionName(selectedOptionName);;
        }
    }

    public PlaceChange(Context context, String selectedOptionId, String selectedOptionName) {
        super(context);
        this.selectedOptionId=selectedOptionId;
        this.selectedOptionName=selectedOptionName;
        setItemCountShow(4);
        new RHCThread.SubThread(){

            @Override
            public void run() {
                // Items are added inside an RHCThread.SubThread started by the constructor; each
                // market string serves as both id and name.
                putAll(Arrays.asList(new String[]{"北区示例市场","东区示例市场","西区示例市场","北区示例市场1","东区示例市场2","西区示例市场3"}), new Format<String>() {
                    @Override
                    public Item format(String s) {
                        Item item = new Item();
                        item.setId(s);
                        item.setName(s);
                        return item;
                    }
                });
            }
        }.start();
    }
    @Override
    public void showAtActivity(Activity activity) {
        super.showAtActivity(activity);
    }

}
