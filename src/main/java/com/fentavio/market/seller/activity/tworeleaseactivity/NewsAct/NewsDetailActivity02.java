/*
 * Shows one news article with a two-level comment thread beneath it, and lets a logged-in user
 * post comments and replies. onCreate wires the views, then starts two independent Volley requests
 * keyed by the intent's news id. The article detail is rendered as an HTML page in the header
 * WebView. The comment list is stored in commentOneList and drawn by MyOutAdapter, each of whose
 * rows hosts a nested ListView fed by a MyInAdapter with that comment's replies. Posting a
 * top-level comment reloads the whole list through initNet, while posting a reply refetches the
 * list through initTwoListNet and swaps only that row's replies.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.AddComment45Req;
import com.fentavio.market.seller.activity.net.request.bean.NewsCommentList46Req;
import com.fentavio.market.seller.activity.net.request.bean.NewsDetail39Req;
import com.fentavio.market.seller.activity.net.response.bean.AddComment45Res;
import com.fentavio.market.seller.activity.net.response.bean.NewsCommentList46Res;
import com.fentavio.market.seller.activity.net.response.bean.NewsDetail39Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.ReplyListOneSingle;
import com.fentavio.market.seller.activity.net.response.bean.inbean.ReplyListTwoSingle;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.LoginActivity;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.Utility;
import com.fentavio.market.seller.activity.view.CommentAlert;
import com.fentavio.market.view.CircleImageView;
import com.fentavio.market.widget.ToastWithIcon;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class NewsDetailActivity02 extends RHCActivity implements View.OnClickListener {

    /**
     * Lives inside the inflated header view rather than the activity layout, so it is looked up on
     * header in findVB.
     */
    private WebView webview_header;
    /**
     * News id read from the "id" intent extra in initHeader; every request in this class sends it,
     * so initHeader must run before initNet. It is null if the extra is absent.
     */
    private String id;
    /**
     * Inflated in findVB and added by initListView as the first ListView header, so the article
     * scrolls together with the comments.
     */
    private View header;
    /**
     * Toggled by the list's scroll listener: gone while the first list position is on screen,
     * visible once it has scrolled past.
     */
    private LinearLayout invis;
    private ListView lv;
    /**
     * Tap target for a new top-level comment; its click is handled by this activity's onClick.
     */
    private View ll_edt_comment;
    /**
     * Null until the first successful comment-list response; the outer adapter reports zero rows
     * while it is null. Each reload replaces the reference wholesale rather than editing it.
     */
    private List<ReplyListOneSingle> commentOneList;
    /**
     * Created once in initListView; initNet's callback notifies it after replacing commentOneList.
     */
    private MyOutAdapter myOutAdapter;

    /**
     * The call order matters: findVB must run first so webview_header exists for initHeader.
     * initHeader sets id before initNet builds its request. initListView creates myOutAdapter
     * before initNet's response can arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail02);


        findVB();

        initHeader();
        initListView();
        initNet();
    }

    /**
     * header is inflated with no parent, so the ListView supplies its layout params when it is
     * added as a header view.
     */
    private void findVB() {
        invis = (LinearLayout) findViewById(R.id.invis);
        lv = (ListView) findViewById(R.id.lv);
        ll_edt_comment = findViewById(R.id.ll_edt_comment);
        ll_edt_comment.setOnClickListener(this);
        header = View.inflate(this, R.layout.stick_header, null);
        webview_header = (WebView) header.findViewById(R.id.webview_header);
    }

    /**
     * Two header views are added before the adapter, so list positions 0 and 1 are the article and
     * the action strip, and comment rows start at position 2. Headers must be added before
     * setAdapter on older platform versions, which this order respects.
     */
    private void initListView() {
        lv.addHeaderView(header);
        lv.addHeaderView(View.inflate(this, R.layout.stick_action, null));
        myOutAdapter = new MyOutAdapter();
        lv.setAdapter(myOutAdapter);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // firstVisibleItem counts header rows too. Worked example: with the article header
            // partly on screen it is 0 and invis is hidden; once the header scrolls fully off it
            // becomes 1 and invis is shown.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem >= 1) {
                    invis.setVisibility(View.VISIBLE);
                } else {
                    invis.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Reads the news id, tunes the header WebView, then starts the detail request. It must not run
     * before findVB has assigned webview_header.
     */
    private void initHeader() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");

        final WebSettings settings = webview_header.getSettings();
        settings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。大视图模式
        settings.setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//使用SINGLE_COLUMN布局算法
        initHeaderNet();
    }

    /**
     * Unlike the comment requests, which pass NetURL.authCode and NetURL.terminalId, this detail
     * request is built from three local blank strings plus the news id.
     */
    private void initHeaderNet() {
        final String authCode = "";
        final String terminalId = "";
        final String customerId = "";

        final NewsDetail39Req newsDetail39Req = new NewsDetail39Req(authCode, id, terminalId, customerId, "");
        Log.e("TAG", "newsDetail39Req.toString:" + newsDetail39Req.toString());

        // Runs when the detail response arrives. The JSON object is turned back into text and
        // parsed with the shared Gson into NewsDetail39Res. Success is the string respCode "200".
        Response.Listener<JSONObject> newsDetailListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", "已获取数据");
                String resJson = response.toString();
                Log.e("TAG", "resJson newsDetail39Req:" + resJson);
                Gson gson = GsonFactory.getGson();
                final NewsDetail39Res newsDetail39Res = gson.fromJson(resJson, NewsDetail39Res.class);
                Log.e("TAG", "newsDetail39Res :" + newsDetail39Res.toString());
                if (newsDetail39Res.respCode != null && newsDetail39Res.respCode.equals("200")) {

                    String readCount;
                    // Without this default, a missing read count would print as the text "null"
                    // beside the read label, because Java string concatenation writes null that
                    // way.
                    if (newsDetail39Res.readCount == null) {
                        readCount = "0";
                    } else {
                        readCount = newsDetail39Res.readCount;
                    }

                    // Builds the article page by concatenation. The title, createTime and srcFrom
                    // are inserted as text, so a null field shows as "null". The content is
                    // inserted unescaped as HTML inside a content div. The img max-width rule
                    // keeps embedded images within the screen width, and word-wrap breaks long
                    // unbroken strings in the content blocks.
                    String html = "<!DOCTYPE html>\n" +
                            "<html>\n" +
                            "\t<head>\n" +
                            "<style>img{max-width:100% !important;} .content{word-wrap: break-word;}</style>" +
                            "\t\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
                            "\t\t<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\">\n" +
                            "\t\n" +
                            "\t\t<title></title>\n" +
                            "\t</head>\n" +
                            "\t<body>\n" +
                            "\t\t<h3 align=\"center\">" + newsDetail39Res.title + "</h3>\n" +
                            "\t\t<HR style=\" margin: .8rem .1rem ;width=\"100%\" color=#F2F2F; SIZE=1>\n" +

                            "\t\t<div id=\"\">\n" +
                            "\t\t\t<a style=\"margin-right: .8rem;color:#989A99 ;\">" + newsDetail39Res.createTime + "</a>\t\n" +
                            "\t\t</div>" +
                            "\n\t\t\n\t\t" +

                            "<div id=\"\" style=\"margin-top: .5rem;margin-bottom: .5rem;\">\n\t\t" +
                            "<div class=\"content\"><a style=\"margin-right: .1rem;color:#989A99 ;\">" + newsDetail39Res.srcFrom + "</a>  " +
                            "<a style=\"margin-right: .1rem;color:#989A99 ;margin-left: 3rem;\">阅读:</a>  " +
                            "<a style=\"color: #989A99;\">" + readCount + "</a>\t\n" +
                            "\t\t</div></div>\n\t\t" +
                            "<div class=\"content\">" + newsDetail39Res.content + "</div>\n" +
                            "\t</body>\n" +
                            "</html>\n";

                    // The page is handed over as inline data declared as utf-8, matching the meta
                    // charset in the head, so Chinese text decodes correctly.
                    webview_header.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
                } else if (newsDetail39Res != null && newsDetail39Res.respMsg != null) {
                    Toast.makeText(getContext(), newsDetail39Res.respMsg, Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "newsDetail39Res.resCode:" + newsDetail39Res.respCode);
                } else {
                    Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                }

            }
        };
        Response.ErrorListener newsDetailErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a transport failure the error is logged and a network-error toast is shown.
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        Log.e("TAG", "开始请求数据");
        // The request is queued and the method returns at once. The listeners above run later on
        // the response, independently of the comment-list request started by initNet.
        NetUtil.RequestNetvoid(getContext(), newsDetail39Req,
                NetURL.URL39newsDetail, newsDetailListener, newsDetailErrorListener);
    }

    /**
     * Fetches the top-level comments with their nested replies. onCreate calls it once, and it is
     * called again after a top-level comment is posted successfully, so the new comment appears.
     */
    private void initNet() {
        final NewsCommentList46Req newsCommentList46Req = new NewsCommentList46Req(id, NetURL.authCode, NetURL.terminalId);
        Log.e("TAG", "newsCommentList46Req.toString:" + newsCommentList46Req.toString());

        Response.Listener<JSONObject> newsCommentListListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", "已获取数据");
                String resJson = response.toString();
                Log.e("TAG", "resJson :" + resJson);
                Gson gson = GsonFactory.getGson();
                final NewsCommentList46Res newsCommentList46Res = gson.fromJson(resJson, NewsCommentList46Res.class);
                Log.e("TAG", "newsCommentList46Res :" + newsCommentList46Res.toString());
                if (newsCommentList46Res.respCode != null && newsCommentList46Res.respCode.equals("200")) {

                    // Replaces the list reference, then invalidates the adapter so the ListView
                    // rebuilds every comment row from the new data. Each rebuilt row also creates
                    // a fresh nested reply adapter.
                    commentOneList = newsCommentList46Res.reply;
                    myOutAdapter.notifyDataSetInvalidated();
                } else if (newsCommentList46Res != null && newsCommentList46Res.respMsg != null) {
                    // A failed response shows the server's message if there is one, otherwise the
                    // generic network-error toast, the same way as the detail request.
                    Toast.makeText(getContext(), newsCommentList46Res.respMsg, Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "newsDetail39Res.resCode:" + newsCommentList46Res.respCode);
                } else {
                    Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                }

            }
        };
        Response.ErrorListener newsCommentListErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure logs the error and shows the network-error toast;
                // commentOneList keeps its previous contents.
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        Log.e("TAG", "开始请求数据");
        NetUtil.RequestNetvoid(getContext(), newsCommentList46Req,
                NetURL.URL46newsCommentList, newsCommentListListener, newsCommentListErrorListener);
    }

    /**
     * Refreshes one row's replies after a reply is posted. It sends the same full comment-list
     * request as initNet but takes only the entry at index, which is the row's position in
     * commentOneList captured when its reply button was bound. Worked example: a reply posted
     * under the third comment gives index 2, so reply.get(2).getReplyList() becomes the data of
     * that row's MyInAdapter. commentOneList and the other rows are left as they were.
     */
    private void initTwoListNet(final int index, final MyInAdapter myInAdapter, final ListView lv) {
        final NewsCommentList46Req newsCommentList46Req = new NewsCommentList46Req(id, NetURL.authCode, NetURL.terminalId);
        Log.e("TAG", "newsCommentList46Req.toString:" + newsCommentList46Req.toString());

        Response.Listener<JSONObject> newsCommentListListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", "已获取数据");
                String resJson = response.toString();
                Log.e("TAG", "resJson :" + resJson);
                Gson gson = GsonFactory.getGson();
                final NewsCommentList46Res newsCommentList46Res = gson.fromJson(resJson, NewsCommentList46Res.class);
                Log.e("TAG", "newsCommentList46Res :" + newsCommentList46Res.toString());
                if (newsCommentList46Res.respCode != null && newsCommentList46Res.respCode.equals("200")) {

                    List<ReplyListOneSingle> reply = newsCommentList46Res.reply;
                    List<ReplyListTwoSingle> replyList = reply.get(index).getReplyList();
                    Log.e("TAG", "replyList:" + replyList.toString());
                    // setData only swaps the adapter's reference, so the notify call after it is
                    // what makes the nested list redraw.
                    myInAdapter.setData(replyList);
                    myInAdapter.notifyDataSetChanged();
                    // The nested list's size is re-measured after the data change, just as getView
                    // does when it first binds the row.
                    Utility.measureListViewHeight02(lv, NewsDetailActivity02.this);
                } else if (newsCommentList46Res != null && newsCommentList46Res.respMsg != null) {
                    Toast.makeText(getContext(), newsCommentList46Res.respMsg, Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "newsDetail39Res.resCode:" + newsCommentList46Res.respCode);
                } else {
                    Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                }

            }
        };
        Response.ErrorListener newsCommentListErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the other requests, a failure here is only logged, with no toast; the row
                // keeps its old replies.
                Log.e("TAG", error.getMessage(), error);
            }
        };
        Log.e("TAG", "开始请求数据");
        NetUtil.RequestNetvoid(getContext(), newsCommentList46Req,
                NetURL.URL46newsCommentList, newsCommentListListener, newsCommentListErrorListener);
    }

    /**
     * Supplies the content layout to RHCActivity; it is the same layout that onCreate passes to
     * setContentView.
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_news_detail02;
    }

    /**
     * Left empty; all view setup happens in onCreate.
     */
    @Override
    public void afterInitContentLayout() {

    }

    /**
     * Only ll_edt_comment is registered with this listener, in findVB, so the switch has a single
     * case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_edt_comment:
                // A value of 0 in NetURL.isInLogTwo is treated as logged out. The user is sent to
                // LoginActivity with a "form" extra of "formcomment" and no dialog opens.
                if (NetURL.isInLogTwo == 0) {
                    Intent toLoginActivity = new Intent(this, LoginActivity.class);
                    toLoginActivity.putExtra("form", "formcomment");
                    startActivity(toLoginActivity);
                } else {
                    // The dialog is built fresh on each tap, with outside taps disabled so it can
                    // only close through its buttons or a finished request. setOnClickListeners
                    // takes two listeners: the first posts the text and the second only dismisses.
                    final CommentAlert commentAlert = new CommentAlert(this);
                    commentAlert.setOutSideClickable(false);
                    commentAlert.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entered text is trimmed before sending. The poster's personId
                            // and phone number come from the private "config" preferences and
                            // default to "" when they have never been stored.
                            EditText Commmentet = (EditText) commentAlert.getEditText();
                            String commentContent = Commmentet.getText().toString().trim();

                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
                            String personId = sharedPreferences.getString("personId", "");
                            String loginphonenumber = sharedPreferences.getString("loginphonenumber", "");

                            // A top-level comment sends a blank string in the slot where a row
                            // reply sends the parent comment's replyId.
                            final AddComment45Req addComment45Req = new AddComment45Req(loginphonenumber, id, NetURL.authCode,
                                    commentContent, "", personId, NetURL.terminalId);
                            Log.e("TAG", "addComment45Req.toString:" + addComment45Req.toString());

                            Response.Listener<JSONObject> addCommentListListener = new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Log.e("TAG", "已获取数据");
                                    String resJson = response.toString();
                                    Log.e("TAG", "resJson :" + resJson);
                                    Gson gson = GsonFactory.getGson();
                                    final AddComment45Res addComment45Res = gson.fromJson(resJson, AddComment45Res.class);
                                    Log.e("TAG", "addComment45Res :" + addComment45Res.toString());
                                    // On success the dialog closes, a success toast with an icon
                                    // is shown, and initNet reloads the whole list so the new
                                    // comment shows up.
                                    if (addComment45Res.respCode != null && addComment45Res.respCode.equals("200")) {
                                        commentAlert.dismiss();
                                        ToastWithIcon.init(NewsDetailActivity02.this)
                                                .setContentText("发布成功")
                                                .setIcon(R.drawable.ic_rhc_right)
                                                .showAtActivity(NewsDetailActivity02.this);
                                        initNet();
                                    } else if (addComment45Res != null && addComment45Res.respMsg != null) {
                                        commentAlert.dismiss();
                                        ToastWithIcon.init(NewsDetailActivity02.this)
                                                .setContentText("发布失败")
                                                .setIcon(R.drawable.ic_rhc_wrong)
                                                .showAtActivity(NewsDetailActivity02.this);
                                        Log.e("TAG", "addComment45Res.resCode:" + addComment45Res.respCode);
                                    } else {
                                        commentAlert.dismiss();
                                        ToastWithIcon.init(NewsDetailActivity02.this)
                                                .setContentText("发布失败")
                                                .setIcon(R.drawable.ic_rhc_wrong)
                                                .showAtActivity(NewsDetailActivity02.this);
                                    }

                                }
                            };
                            // A transport error also closes the dialog and shows the failure
                            // toast, so every outcome of a send ends with the dialog dismissed.
                            Response.ErrorListener addCommentListErrorListener = new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("TAG", error.getMessage(), error);
                                    commentAlert.dismiss();
                                    ToastWithIcon.init(NewsDetailActivity02.this)
                                            .setContentText("发布失败")
                                            .setIcon(R.drawable.ic_rhc_wrong)
                                            .showAtActivity(NewsDetailActivity02.this);
                                }
                            };
                            Log.e("TAG", "开始请求数据");
                            NetUtil.RequestNetvoid(NewsDetailActivity02.this, addComment45Req,
                                    NetURL.URL45addNewsComment, addCommentListListener, addCommentListErrorListener);

                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            commentAlert.dismiss();
                        }
                    });
                    // Shown after both listeners are attached, so neither button is ever live
                    // without a handler.
                    commentAlert.showAtActivity(this);
                }
                break;
        }
    }

    /**
     * Outer adapter with one row per top-level comment in commentOneList. Each row carries its own
     * nested ListView of replies and a reply button.
     */
    class MyOutAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returning 0 while commentOneList is null keeps the list empty until the first
            // successful response.
            return commentOneList == null ? 0 : commentOneList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows use the view-holder pattern: a holder is created only when convertView is null, and
         * recycled rows get theirs back from the tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(NewsDetailActivity02.this, R.layout.item_comment_01, null);
                OutViewHolder holder = new OutViewHolder();
                holder.iv_picture = (CircleImageView) convertView.findViewById(R.id.iv_picture);
                holder.tv_phoneNum = (TextView) convertView.findViewById(R.id.tv_phoneNum);
                holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
                holder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
                holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
                holder.lv = (ListView) convertView.findViewById(R.id.lv);
                convertView.setTag(holder);
            }
            OutViewHolder holder = (OutViewHolder) convertView.getTag();
            final ListView lv = holder.lv;
            // A new MyInAdapter is created on every bind, including for recycled rows, and seeded
            // with this comment's replyList, so a recycled nested list never shows another
            // comment's replies.
            final MyInAdapter myInAdapter = new MyInAdapter(commentOneList.get(position).replyList);
            holder.lv.setAdapter(myInAdapter);

            Utility.measureListViewHeight02(holder.lv, NewsDetailActivity02.this);
            // The listener closes over this row's position, nested ListView and fresh adapter, so
            // a later successful reply can refresh exactly this row through initTwoListNet.
            holder.tv_reply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the same login check as the bottom comment bar: when logged out, the
                    // user goes to LoginActivity instead of seeing the dialog.
                    if (NetURL.isInLogTwo == 0) {
                        Intent toLoginActivity = new Intent(NewsDetailActivity02.this, LoginActivity.class);
                        toLoginActivity.putExtra("form", "formcomment");
                        startActivity(toLoginActivity);
                    } else {
                        final CommentAlert commentAlert = new CommentAlert(NewsDetailActivity02.this);
                        commentAlert.setOutSideClickable(false);
                        commentAlert.setOnClickListeners(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Sender identity and text are gathered the same way as for a
                                // top-level comment.
                                EditText Commmentet = (EditText) commentAlert.getEditText();
                                String commentContent = Commmentet.getText().toString().trim();

                                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
                                String personId = sharedPreferences.getString("personId", "");
                                String loginphonenumber = sharedPreferences.getString("loginphonenumber", "");

                                // Passing the row comment's replyId is what makes the posted text
                                // a reply to that comment rather than a new top-level comment.
                                final AddComment45Req addComment45Req = new AddComment45Req(loginphonenumber, id, NetURL.authCode,
                                        commentContent, commentOneList.get(position).replyId, personId, NetURL.terminalId);
                                Log.e("TAG", "addComment45Req.toString:" + addComment45Req.toString());

                                Response.Listener<JSONObject> addCommentListListener = new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Log.e("TAG", "已获取数据");
                                        String resJson = response.toString();
                                        Log.e("TAG", "resJson :" + resJson);
                                        Gson gson = GsonFactory.getGson();
                                        final AddComment45Res addComment45Res = gson.fromJson(resJson, AddComment45Res.class);
                                        Log.e("TAG", "addComment45Res :" + addComment45Res.toString());
                                        if (addComment45Res.respCode != null && addComment45Res.respCode.equals("200")) {
                                            commentAlert.dismiss();
                                            ToastWithIcon.init(NewsDetailActivity02.this)
                                                    .setContentText("发布成功")
                                                    .setIcon(R.drawable.ic_rhc_right)
                                                    .showAtActivity(NewsDetailActivity02.this);
                                            // Refreshes only this row's nested list, unlike the
                                            // top-level path, which reloads everything through
                                            // initNet.
                                            initTwoListNet(position, myInAdapter, lv);
                                        } else if (addComment45Res != null && addComment45Res.respMsg != null) {
                                            // Failure handling mirrors the top-level comment path:
                                            // every failure closes the dialog and shows the
                                            // failure toast.
                                            commentAlert.dismiss();
                                            ToastWithIcon.init(NewsDetailActivity02.this)
                                                    .setContentText("发布失败")
                                                    .setIcon(R.drawable.ic_rhc_wrong)
                                                    .showAtActivity(NewsDetailActivity02.this);
                                            Log.e("TAG", "addComment45Res.resCode:" + addComment45Res.respCode);
                                        } else {
                                            commentAlert.dismiss();
                                            ToastWithIcon.init(NewsDetailActivity02.this)
                                                    .setContentText("发布失败")
                                                    .setIcon(R.drawable.ic_rhc_wrong)
                                                    .showAtActivity(NewsDetailActivity02.this);
                                        }

                                    }
                                };
                                Response.ErrorListener addCommentListErrorListener = new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Log.e("TAG", error.getMessage(), error);
                                        commentAlert.dismiss();
                                        ToastWithIcon.init(NewsDetailActivity02.this)
                                                .setContentText("发布失败")
                                                .setIcon(R.drawable.ic_rhc_wrong)
                                                .showAtActivity(NewsDetailActivity02.this);
                                    }
                                };
                                Log.e("TAG", "开始请求数据");
                                NetUtil.RequestNetvoid(NewsDetailActivity02.this, addComment45Req,
                                        NetURL.URL45addNewsComment, addCommentListListener, addCommentListErrorListener);


                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                commentAlert.dismiss();
                            }
                        });
                        commentAlert.showAtActivity(NewsDetailActivity02.this);
                    }


                }
            });

            // When there is no avatar URL, any pending Picasso load on this recycled ImageView is
            // cancelled before the default avatar is set. Without the cancel, an image requested
            // for an earlier row could arrive and overwrite the default.
            if (commentOneList.get(position).imageUrl != null) {
                Picasso.with(NewsDetailActivity02.this).load(commentOneList.get(position).imageUrl).into(holder.iv_picture);
            } else {
                Picasso.with(NewsDetailActivity02.this).cancelRequest(holder.iv_picture);
                holder.iv_picture.setImageResource(R.drawable.bg_de_avatar);
            }
            holder.tv_phoneNum.setText(commentOneList.get(position).userPhone);
            // The comment's time field is formatted for display by CommonUtil.stampToDate.
            holder.tv_data.setText(CommonUtil.stampToDate(commentOneList.get(position).time));
            holder.tv_comment.setText(commentOneList.get(position).content);
            return convertView;
        }

    }

    /**
     * Caches the view lookups for one item_comment_01 row, including the nested reply ListView and
     * the reply button.
     */
    class OutViewHolder {
        CircleImageView iv_picture;
        TextView tv_phoneNum;
        TextView tv_data;
        TextView tv_reply;
        TextView tv_comment;
        ListView lv;


    }

    /**
     * Inner adapter for one comment's replies. It holds only a list reference, which may be null,
     * and then shows zero rows.
     */
    class MyInAdapter extends BaseAdapter {
        private List<ReplyListTwoSingle> commentTwoList;

        public MyInAdapter(List<ReplyListTwoSingle> commentTwoList) {
            this.commentTwoList = commentTwoList;
        }

        /**
         * Replaces the reference without notifying; the caller must call notifyDataSetChanged
         * afterwards, as initTwoListNet does.
         */
        public void setData(List<ReplyListTwoSingle> commentTwoList) {
            this.commentTwoList = commentTwoList;
        }

        @Override
        public int getCount() {
            return commentTwoList == null ? 0 : commentTwoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds one reply row from item_comment_02. Reply rows have no reply button, so the thread
         * is exactly two levels deep.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(NewsDetailActivity02.this, R.layout.item_comment_02, null);
                InViewHolder holder = new InViewHolder();
                holder.iv_picture = (CircleImageView) convertView.findViewById(R.id.iv_picture);
                holder.tv_phoneNum = (TextView) convertView.findViewById(R.id.tv_phoneNum);
                holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
                holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
                convertView.setTag(holder);
            }
            InViewHolder holder = (InViewHolder) convertView.getTag();

            // Uses the same avatar handling as the outer rows: it cancels any stale Picasso
            // request and sets the default image when imageUrl is null.
            if (commentTwoList.get(position).imageUrl != null) {
                Picasso.with(NewsDetailActivity02.this).load(commentTwoList.get(position).imageUrl).into(holder.iv_picture);
            } else {
                Picasso.with(NewsDetailActivity02.this).cancelRequest(holder.iv_picture);
                holder.iv_picture.setImageResource(R.drawable.bg_de_avatar);
            }
            holder.tv_phoneNum.setText(commentTwoList.get(position).userPhone);
            // Reply times go through the same stampToDate formatting as top-level comments.
            holder.tv_data.setText(CommonUtil.stampToDate(commentTwoList.get(position).time));
            holder.tv_comment.setText(commentTwoList.get(position).content);
            return convertView;
        }

    }

    /**
     * Caches the view lookups for one item_comment_02 reply row; unlike OutViewHolder, it has no
     * reply button or nested list.
     */
    class InViewHolder {
        CircleImageView iv_picture;
        TextView tv_phoneNum;
        TextView tv_data;
        TextView tv_comment;


    }
}
