/*
 * Selector list of six fixed product kinds showing four rows, with each item's id and name set to
 * the same string. The kinds are added inside an RHCThread.SubThread started by the constructor.
 */
package com.fentavio.market.seller.activity.view;

import android.content.Context;

import com.fentavio.market.core.RHCThread;
import com.fentavio.market.util.StringUtils;
import com.fentavio.market.widget.ListViewSelector;

import java.util.Arrays;

public class ProductKindSelector extends ListViewSelector {

    /**
     * These defaults never survive: the only constructor overwrites both fields, even with null.
     */
    private String selectedOptionId = "蔬菜",selectedOptionName="蔬菜";

    public ProductKindSelector(Context context,String selectedOptionId,String selectedOptionName){
        super(context);
        this.selectedOptionId = selectedOptionId;
        this.selectedOptionName = selectedOptionName;
        setItemCountShow(4);
        // The thread only fills the list; the stored selection is applied in onRefreshData, not
        // here.
        new RHCThread.SubThread(){

            @Override
            public void run() {
                putAll(Arrays.asList(new String[]{"水果","蔬菜","鲜肉","豆制品","山菜","干货"}), new Format<String>() {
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

    /**
     * After each refresh the stored option is selected again, by id first. Id and name are the
     * same string, and both are taken from the constructor.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        if (!StringUtils.isEmpty(selectedOptionId)){
            setCurrentSelectedOptionId(selectedOptionId);
        }else{
            setCurrentSelectedOptionName(selectedOptionName);;
        }
    }
}
