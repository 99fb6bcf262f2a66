/*
 * Bottom-sliding alert that lets the user pick one Item from a ListWheelView and hands it to an
 * acceptor. putAll converts caller data into Items on a background thread under a lock on
 * arrayList, and refresh copies their names to the wheel on the main thread. The two
 * setCurrentSelected methods search the list the same way and move the wheel to the match. The
 * submit button delivers the Item at selectedOptionIndex, and the dismiss wrapper delivers an Item
 * with empty id and name when the alert closes without a submit.
 */
package com.fentavio.market.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.fentavio.market.R;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCAlert;
import com.fentavio.market.core.RHCThread;
import com.fentavio.market.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListViewSelector extends RHCAlert {

    private ListWheelView listWheelView;

    /**
     * Shared by the wheel listener, the search threads and submit; it indexes arrayList, whose
     * names refresh copies to the wheel in the same order, so wheel index and list index match.
     */
    private int selectedOptionIndex = 0;

    private RHCAcceptor.Acceptor1<Item> acceptor;
    /**
     * Read and written on background threads; each access in this class synchronizes on this list.
     */
    private List<Item> arrayList = new ArrayList<>();

    /**
     * Set by submit and cleared by the dismiss wrapper; it tells that wrapper whether to send the
     * empty Item.
     */
    private boolean isSelectedSomeThing = false;

    // putAll calls made and the latest one applied, so a later call's list is never replaced by
    // an earlier call whose thread ran last.
    private int putAllCalls, putAllApplied;

    private Context context;

    public ListViewSelector(Context context) {
        super(context);

        this.context = context;

        onLoadDefaultData();

        // Passing null still installs the wrapper, so the empty-Item callback works even if no
        // listener is ever set.
        setOnDismissListener(null);
    }

    protected void onLoadDefaultData() {
        // Fills the wheel with two whitespace-only entries whose id equals their name until a
        // later putAll replaces them.
        putAll(Arrays.asList(" ", "  "), new Format<String>() {
            @Override
            public Item format(String s) {
                return new Item(s, s);
            }
        });
    }

    @Override
    protected Techniques getShowAnimation() {
        return Techniques.SlideInUp;
    }

    @Override
    protected Techniques getDismissAnimation() {
        return Techniques.SlideOutDown;
    }

    public void setCurrentSelectedOptionId(final String id) {
        // Reapplies the found index each time the alert is shown, in addition to the immediate
        // update below.
        setShowListener(new RHCAcceptor.Acceptor() {
            @Override
            public void accept(boolean isFromUIThread) {
                new RHCThread.UIThread(ListViewSelector.this.getContext()) {
                    @Override
                    public void run(Context context) {
                        listWheelView.setItemIndex(selectedOptionIndex);
                    }
                }.start();
            }
        });

        new RHCThread.SubThread() {
            @Override
            public void run() {
                // The search starts from 0, so an empty id or an id that matches no Item selects
                // the first entry; with duplicate ids, the first match wins.
                selectedOptionIndex = 0;
                if (!StringUtils.isEmpty(id)) {
                    synchronized (arrayList) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            Item item = arrayList.get(i);

                            if (item.getId().equals(id)) {
                                selectedOptionIndex = i;
                                break;
                            }
                        }
                    }
                }

                new RHCThread.UIThread(ListViewSelector.this.context) {
                    @Override
                    public void run(Context context) {
                        listWheelView.setItemIndex(selectedOptionIndex);
                    }
                }.start();
            }
        }.start();
    }

    @Override
    public void setOnDismissListener(final PopupWindow.OnDismissListener dismissListener) {
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A dismiss without a submitted choice sends new Item("", "") to the acceptor; the
                // flag is then reset so the next showing starts unselected.
                if (!isSelectedSomeThing && acceptor != null) {
                    acceptor.accept(new Item("", ""), true);
                }
                isSelectedSomeThing = false;

                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Runs the same search as setCurrentSelectedOptionId, but by name and without the show
     * listener, so the index is applied once.
     */
    public void setCurrentSelectedOptionName(final String name) {
        new RHCThread.SubThread() {
            @Override
            public void run() {
                selectedOptionIndex = 0;
                if (!StringUtils.isEmpty(name)) {
                    synchronized (arrayList) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            Item item = arrayList.get(i);

                            if (item.getName().equals(name)) {
                                selectedOptionIndex = i;
                                break;
                            }
                        }
                    }
                }

                new RHCThread.UIThread(ListViewSelector.this.context) {
                    @Override
                    public void run(Context context) {
                        listWheelView.setItemIndex(selectedOptionIndex);
                    }
                }.start();
            }
        }.start();
    }

    @Override
    protected View onCreateContentView(Context context) {
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.component_base_selector_1, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(layoutParams);

        listWheelView = (ListWheelView) contentLayout.findViewById(R.id.listPicker);
        listWheelView.setDrawBottomLine(true);
        listWheelView.setDrawTopLine(true);
        listWheelView.setCurrentTextColor(ContextCompat.getColor(context, R.color.rhc_colorPrimary));
        listWheelView.setTextColor(ContextCompat.getColor(context, R.color.rhc_textColorGrayLight));
        listWheelView.setLineColor(ContextCompat.getColor(context, R.color.rhc_color_dividerLine));
        listWheelView.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.textview_big_size));
        listWheelView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.paddingSize_superBig));
        listWheelView.setOnWheelSelectedChangeListener(new ListWheelView.OnWheelSelectedChangeListener() {
            @Override
            protected void onWheelSelected(int index, String data) {
                // Tracks the wheel so that submit reads whatever the user last scrolled to.
                selectedOptionIndex = index;
            }
        });

        TextView submit = (TextView) contentLayout.findViewById(R.id.submitSelectedOption);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Item item = null;
                synchronized (arrayList) {
                    // Guards against an index left over from a longer list: with 2 items and index
                    // 5, nothing is delivered, the alert still dismisses, and the dismiss wrapper
                    // then sends the empty Item.
                    if (selectedOptionIndex >= 0 && selectedOptionIndex < arrayList.size()) {
                        item = arrayList.get(selectedOptionIndex);
                    }
                }
                if (item != null) {
                    isSelectedSomeThing = true;
                    if (acceptor != null) {
                        acceptor.accept(item, true);
                    }
                }
                dismiss();
            }
        });

        return contentLayout;
    }

    /**
     * Sets how many items the wheel shows at once.
     */
    public void setItemCountShow(int itemCountShow) {
        listWheelView.setItemCountShow(itemCountShow);
    }

    @Override
    protected View getAnimationContent(View contentLayout) {
        return contentLayout.findViewById(R.id.animationContent);
    }


    public static class Item {
        private String id, name;

        public Item() {
        }

        public Item(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Clears and refills the items on a background thread, then refreshes the wheel. The call
     * returns before the list is filled; an earlier call that runs late is skipped.
     */
    public <T> void putAll(@NonNull final List<T> list, @NonNull final Format<T> ft) {
        // Numbering the calls lets a late thread see that it is stale: after calls 1 and 2, if
        // call 2's thread runs first it sets putAllApplied to 2, and call 1's thread then sees 1 <
        // 2 and returns without touching the list.
        final int call = ++putAllCalls;
        new RHCThread.SubThread() {
            @Override
            public void run() {
                synchronized (arrayList) {
                    if (call < putAllApplied) {
                        return;
                    }
                    putAllApplied = call;
                    arrayList.clear();
                    for (T t : list) {
                        put(t, ft);
                    }
                }

                // Runs outside the lock; refresh takes its own snapshot.
                refresh();
            }
        }.start();

    }

    public void refresh() {
        new RHCThread.SubThread() {
            @Override
            public void run() {

                // Names are copied under the lock, so the wheel gets a snapshot that later putAll
                // calls cannot change.
                final List<String> s = new ArrayList<>();
                synchronized (arrayList) {
                    for (Item t : arrayList) {
                        s.add(t.getName());
                    }
                }

                // Handler.post runs the Runnable on the main looper's thread, so setData touches
                // the wheel view there.
                new Handler(ListViewSelector.this.context.getMainLooper()).post(new RHCThread.SubThread() {
                    @Override
                    public void run() {
                        listWheelView.setData(s);

                        new RHCThread.SubThread() {
                            @Override
                            public void run() {
                                try {
                                    // Pauses this background thread for 100 ms after setData, then
                                    // runs onRefreshData on the UI thread.
                                    sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                new RHCThread.UIThread(ListViewSelector.this.context) {
                                    @Override
                                    public void run(Context context) {

                                        onRefreshData();
                                    }
                                }.start();

                            }
                        }.start();
                    }
                });
            }
        }.start();
    }

    /**
     * Hook for subclasses that runs after each refresh; it is empty here.
     */
    protected void onRefreshData() {
    }

    private <T> void put(@NonNull T t, @NonNull Format<T> ft) {
        arrayList.add(ft.format(t));
    }

    public interface Format<T> {
        Item format(T t);
    }

    public RHCAlert setAcceptor(RHCAcceptor.Acceptor1<Item> acceptor) {
        this.acceptor = acceptor;
        return this;
    }

}
