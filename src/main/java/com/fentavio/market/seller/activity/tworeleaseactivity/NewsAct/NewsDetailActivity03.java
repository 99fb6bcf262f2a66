/*
 * Shows one news article and its comments. The article is fetched by the id from the launching
 * Intent and rendered as HTML into a WebView, and that WebView sits as a header of an expandable
 * comment list. Control runs in a fixed chain: onCreate opens a loading dialog and requests the
 * article, the article response loads HTML into the WebView, the first page finish sets up the
 * list and requests the comments, and the comment response, after a short timer, installs the
 * adapter and closes the dialog. Posting a comment checks a login flag in NetURL, reads user
 * fields from the "config" preferences, and on success inserts the new comment at the top of the
 * shared list. All three requests go through NetUtil.RequestNetvoid with Volley listeners, and
 * each JSON reply is parsed with Gson.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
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
import com.fentavio.market.seller.activity.net.response.bean.inbean.AddCommentSingle;
import com.fentavio.market.seller.activity.net.response.bean.inbean.ReplyListOneSingle;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.LoginActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct.CommentListModel.CommentExListViewAdapter;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.ProgressHUD;
import com.fentavio.market.seller.activity.view.CommentAlert;
import com.fentavio.market.util.ToastUtils;
import com.fentavio.market.widget.ToastWithIcon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that taps on the comment input bar, registered in findVB, are
 * routed to onClick below.
 */
public class NewsDetailActivity03 extends RHCActivity implements View.OnClickListener {

    /**
     * Holds this activity so that anonymous listeners and the timer can pass the activity itself,
     * where an inner "this" would be the listener object.
     */
    private NewsDetailActivity03             mContext;
    /**
     * News id read from the "id" Intent extra in initHeader; it is sent in the detail,
     * comment-list and add-comment requests and is also handed to the adapter.
     */
    private String                           id;
    // 回复列表最外层容器
    private ExpandableListView               mCommentExLV;
    // 评论适配器
    private CommentExListViewAdapter         mCommentExListViewAdapter;
    // 数据源
    private List<ReplyListOneSingle>         mCommentItemList;
    /**
     * Lives inside the inflated header view rather than the activity layout, so it only appears
     * once that header is added to the list.
     */
    private WebView                          webview_header;
    /**
     * Inflated without a parent in findVB and added as the first list header in
     * initExpandableListView, so the article scrolls together with the comments.
     */
    private View                             header;
    /**
     * Created in showLoading and cancelled by the comment timer or by the error listener of either
     * page-load request.
     */
    private ProgressHUD                      mProgressHUD;
    // 输入框控件
    private View ll_edt_comment;
    // 伸缩隐藏组headView
    private LinearLayout invis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail03);
        mContext = this;
        // The loading dialog opens first and is closed in the comment-list timer or when a
        // request fails.
        showLoading();
        // findVB must run before initHeader, which reads webview_header from the inflated header
        // view.
        findVB();
        initHeader();
    }

    private void showLoading() {
        // The cancel listener is empty, so a cancel triggers no extra action.
        mProgressHUD = ProgressHUD.show(getContext(), "请稍候...", true, false,
                new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
        mProgressHUD.show();
    }

    private void findVB() {

        invis = (LinearLayout) findViewById(R.id.invis);
        ll_edt_comment = findViewById(R.id.ll_edt_comment);
        // Taps on the input bar go to onClick, which opens either the login screen or the comment
        // dialog.
        ll_edt_comment.setOnClickListener(this);

        // Inflated with a null parent so it can later be given to
        // ExpandableListView.addHeaderView; it is not part of the content layout.
        header = View.inflate(this, R.layout.stick_header, null);
        webview_header = (WebView) header.findViewById(R.id.webview_header);
    }

    private void initHeader() {
        // Read before initHeaderNet so that the article request carries this id.
        id = getIntent().getStringExtra("id");
        WebSettings webSettings = webview_header.getSettings();
        // Wide viewport, overview mode and the single-column layout together lay the generated
        // page out to the WebView width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The request is asynchronous and its listener runs later on the main thread, so the
        // WebViewClient set just below is already in place when the HTML gets loaded.
        initHeaderNet();
        webview_header.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The comment list and its request start only after the header page has finished
                // loading for the first time; later page finishes of this WebView are ignored.
                if (mCommentExLV != null) {
                    return;
                }
                // The list headers must be added before the adapter is set in the comment timer,
                // so the list is prepared here, ahead of the comment request.
                initExpandableListView();
                initNet();
            }
        });
    }

    private void initExpandableListView() {
        // The list comes from the activity layout, unlike the WebView header.
        mCommentExLV = (ExpandableListView) findViewById(R.id.main_commentList_elv);

        // Header order fixes the list positions: 0 is the article page, 1 is the stick_action row,
        // and comment groups follow them.
        mCommentExLV.addHeaderView(header);
        mCommentExLV.addHeaderView(View.inflate(this, R.layout.stick_action, null));
        mCommentExLV.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Once position 0, the article, has scrolled fully off the top, the first visible
                // item is 1 or more and invis is shown. For example, firstVisibleItem 0 gives GONE
                // and 1 gives VISIBLE.
                if (firstVisibleItem >= 1) {
                    invis.setVisibility(View.VISIBLE);
                } else {
                    invis.setVisibility(View.GONE);
                }

            }
        });
        // 禁止展开关闭事件
        mCommentExLV.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(android.widget.ExpandableListView parent, View v,
                    int groupPosition, long id) {
                // Returning true consumes the click, so the group does not toggle and the groups
                // opened by expandAllGroup stay expanded.
                return true;
            }
        });
    }

    private void initTestCommentItemList() {

        // Replaces any current data source with a new empty ArrayList.
        mCommentItemList = new ArrayList<ReplyListOneSingle>();

        Log.e("tag", "05");
    }

    // 展开评论
    private void expandAllGroup() {
        // Expands each group from 0 to getGroupCount()-1 so every comment's replies show. It needs
        // the adapter to exist, so it is only reached after the comment timer has created it.
        for (int i = 0; i < mCommentExListViewAdapter.getGroupCount(); i++) {
            mCommentExLV.expandGroup(i);
        }
        Log.e("TAG", "02");
    }

    private void initHeaderNet() {
        // Only the id is filled in; the other four constructor arguments are empty strings.
        NewsDetail39Req newsDetail39Req = new NewsDetail39Req("", id, "", "", "");
        Log.e("TAG", "newsDetail39Req.toString:" + newsDetail39Req.toString());

        Response.Listener<JSONObject> newsDetailListener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", "已获取数据");

                String resJson = response.toString();
                Log.e("TAG", "resJson newsDetail39Req:" + resJson);

                Gson gson = GsonFactory.getGson();
                // The whole JSON reply is turned back into text and mapped onto NewsDetail39Res
                // with the shared Gson instance.
                NewsDetail39Res newsDetail39Res = gson.fromJson(resJson, NewsDetail39Res.class);
                Log.e("TAG", "newsDetail39Res :" + newsDetail39Res.toString());

                // 数据解析成功
                if (newsDetail39Res.respCode != null && newsDetail39Res.respCode.equals("200")) {
                    // A missing read count is shown as "0" instead of the text "null".
                    String readCount = newsDetail39Res.readCount == null ? "0"
                            : newsDetail39Res.readCount;
                    // Builds a full HTML page around the server fields: the title as a centred
                    // heading, then the creation time, source and read count in grey, then the
                    // article body. The style caps images at 100% width and breaks long words so
                    // the content stays within the screen.
                    String html = "<!DOCTYPE html>\n" + "<html>\n" + "\t<head>\n" + "<style>"
                            + "img" + "{max-width:100% !important;}" + " .content"
                            + "{word-wrap: break-word;}" + "</style>"
                            + "\t\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n"
                            + "\t\t<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\">\n"
                            + "\t\n" + "\t\t<title></title>\n" + "\t</head>\n" + "\t<body>\n"
                            + "\t\t<h3 align=\"center\">" + newsDetail39Res.title + "</h3>\n"
                            + "\t\t<HR style=\" margin: .8rem .1rem ;width=\"100%\" color=#F2F2F; SIZE=1>\n"
                            + "\t\t<div id=\"\">\n"
                            + "\t\t\t<a style=\"margin-right: .8rem;color:#989A99 ;\">"
                            + newsDetail39Res.createTime + "</a>\t\n" + "\t\t</div>\n"
                            + "\t\t\n"
                            + "\t\t<div id=\"\" style=\"margin-top: .5rem;margin-bottom: .5rem;\">\n"
                            + "\t\t<div class=\"content\"><a style=\"margin-right: .1rem;color:#989A99 ;\">"
                            + newsDetail39Res.srcFrom
                            + "</a>  <a style=\"margin-right: .1rem;color:#989A99 ;margin-left: 3rem;\">阅读:</a>  <a style=\"color: #989A99;\">"
                            + readCount + "</a>\t\n" + "\t\t</div></div>\n"
                            + "\t\t<div class=\"content\">" + newsDetail39Res.content + "</div>\n"
                            + "\t</body>\n" + "</html>\n";

                    // Uses an empty base URL and utf-8 encoding. When this page finishes,
                    // onPageFinished starts the comment list.
                    webview_header.loadDataWithBaseURL("", html, "text/html", "utf-8", null);

                } else {
                    // On failure, the server message is shown if there is one, else a generic
                    // network error text.
                    if (newsDetail39Res != null && newsDetail39Res.respMsg != null) {
                        Toast.makeText(getContext(), newsDetail39Res.respMsg, Toast.LENGTH_SHORT).show();
                        Log.e("TAG", "newsDetail39Res.resCode:" + newsDetail39Res.respCode);
                    } else {
                        Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        Response.ErrorListener newsDetailErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                // Closes the loading dialog, because the chain stops here and the comment request
                // is never started.
                mProgressHUD.cancel();
                Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };

        Log.e("TAG", "开始请求数据");
        NetUtil.RequestNetvoid(getContext(), newsDetail39Req, NetURL.URL39newsDetail,
                newsDetailListener, newsDetailErrorListener);

    }

    @Override
    protected int getContentLayoutRes() {
        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.activity_news_detail03;
    }

    @Override
    public void afterInitContentLayout() {
    }

    private void initNet() {

        // Requests the comment list for the same article id, with the shared authCode and
        // terminalId from NetURL.
        NewsCommentList46Req newsCommentList46Req = new NewsCommentList46Req(id, NetURL.authCode,
                NetURL.terminalId);
        Log.e("TAG", "newsCommentList46Req.toString:" + newsCommentList46Req.toString());

        Response.Listener<JSONObject> newsCommentListListener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", "已获取数据");

                String resJson = response.toString();
                Log.e("TAG", "resJson :" + resJson);

                Gson gson = GsonFactory.getGson();
                final NewsCommentList46Res newsCommentList46Res = gson.fromJson(resJson,
                        NewsCommentList46Res.class);
                Log.e("TAG", "newsCommentList46Res :" + newsCommentList46Res.toString());

                // 数据解析成功!!
                if (newsCommentList46Res.respCode != null && newsCommentList46Res.respCode.equals("200")) {
                    Log.e("TAG", "01");
                    // Runs onFinish once after 500 ms. The 1000 ms tick interval is longer than
                    // the whole countdown and onTick is empty, so this acts as a short delay
                    // before the list is filled.
                    CountDownTimer cdt = new CountDownTimer(500, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            mProgressHUD.cancel();
                            // The list object from the response becomes the shared data source;
                            // later posted comments are inserted into this same list.
                            mCommentItemList = newsCommentList46Res.reply;
                            Log.e("tag", "03");
                            mCommentExListViewAdapter = new CommentExListViewAdapter(mContext,
                                    mCommentItemList, id);
                            // The adapter is set only here, after both headers were added in
                            // initExpandableListView.
                            mCommentExLV.setAdapter(mCommentExListViewAdapter);
                            Log.e("tag", "04");
                            // 展开评论
                            mCommentExLV.setGroupIndicator(null);
                            expandAllGroup();
                        }
                    };
                    cdt.start();

                } else {
                    if (newsCommentList46Res != null && newsCommentList46Res.respMsg != null) {
                        Toast.makeText(getContext(), newsCommentList46Res.respMsg, Toast.LENGTH_SHORT)
                                .show();
                        Log.e("TAG", "newsDetail39Res.resCode:" + newsCommentList46Res.respCode);
                    } else {
                        Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        Response.ErrorListener newsCommentListErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                // Closes the loading dialog, because the list will not be filled.
                mProgressHUD.cancel();
                Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };

        Log.e("TAG", "开始请求数据");
        NetUtil.RequestNetvoid(getContext(), newsCommentList46Req, NetURL.URL46newsCommentList,
                newsCommentListListener, newsCommentListErrorListener);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 输入框编辑界面
            case R.id.ll_edt_comment: {
                // A value of 0 in NetURL.isInLogTwo opens LoginActivity, with the extra "form" set
                // to "formcomment", instead of the comment dialog.
                if (NetURL.isInLogTwo == 0) {
                    Intent toLoginActivity = new Intent(this, LoginActivity.class);
                    toLoginActivity.putExtra("form", "formcomment");
                    startActivity(toLoginActivity);
                } else {
                    final CommentAlert commentAlert = new CommentAlert(this);
                    // Outside taps do not close the dialog. It closes only through its buttons or
                    // after a post result.
                    commentAlert.setOutSideClickable(false);
                    final EditText Commmentet = (EditText) commentAlert.getEditText();
                    commentAlert.setOnClickListeners(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Leading and trailing spaces are removed, e.g. "  nice  " becomes
                            // "nice".
                            final String commentContent = Commmentet.getText().toString().trim();
                            // 只允许纯文本字符
                            for (int i = 0; i < commentContent.length(); i++) {
                                // Checks each character with CommonUtil.isXmlCharacter and stops
                                // at the first one that fails, showing a toast and sending
                                // nothing. An empty string skips the loop and is still sent.
                                if (!CommonUtil.isXmlCharacter(commentContent.charAt(i))) {
                                    ToastUtils.showShort(NewsDetailActivity03.this, "请输入纯文本！");
                                    return;
                                }
                            }
                            // User fields come from the "config" preferences; a missing key yields
                            // an empty string rather than null.
                            SharedPreferences sp = getActivity().getSharedPreferences("config",
                                    Context.MODE_PRIVATE);
                            String personId = sp.getString("personId", "");
                            String loginphonenumber = sp.getString("loginphonenumber", "");
                            // Kept final because the success listener uses this local value, not a
                            // server field, as the new comment's image.
                            final String imageUrl = sp.getString("imageUrl", "");
                            // 请求数据
                            AddComment45Req addComment45Req = new AddComment45Req(loginphonenumber,
                                    id, NetURL.authCode, commentContent, "", personId,
                                    NetURL.terminalId);

                            Log.e("TAG", "addComment45Req.toString:" + addComment45Req.toString());
                            Response.Listener<JSONObject> addCommentListListener = new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    Log.e("TAG", "已获取数据");

                                    String resJson = response.toString();
                                    Log.e("TAG", "resJson :" + resJson);

                                    Gson gson = GsonFactory.getGson();
                                    AddComment45Res addComment45Res = gson.fromJson(resJson,
                                            AddComment45Res.class);
                                    Log.e("TAG", "addComment45Res :" + addComment45Res.toString());

                                    // 数据解析成功!!
                                    if (addComment45Res.respCode != null
                                            && addComment45Res.respCode.equals("200")) {
                                        // On success, the dialog is closed first and then the
                                        // confirmation toast is shown.
                                        commentAlert.dismiss();
                                        // 在最上方插入评论
                                        ToastWithIcon.init(mContext).setContentText("发布成功")
                                                .setIcon(R.drawable.ic_rhc_right)
                                                .showAtActivity(NewsDetailActivity03.this);
                                        AddCommentSingle reply = addComment45Res.reply;
                                        // The new row combines the server's reply fields with the
                                        // local imageUrl; the sixth argument is passed as null.
                                        ReplyListOneSingle CommentItem = new ReplyListOneSingle(
                                                reply.articleId,
                                                reply.content, imageUrl,
                                                reply.personId,
                                                reply.replyId, null,
                                                reply.time,
                                                reply.userPhone);

                                        // 判断是否发布评论
                                        if (!commentContent.equals("")) {
                                            // Index 0 puts the new comment at the top. Because
                                            // group positions shift, expandAllGroup runs again so
                                            // every group, including the new one, is open.
                                            mCommentItemList.add(0, CommentItem);
                                            mCommentExListViewAdapter.notifyDataSetChanged();
                                            expandAllGroup();
                                        }
                                    } else {
                                        if (addComment45Res != null
                                                && addComment45Res.respMsg != null) {
                                            // Both failure branches close the dialog and show the
                                            // same failure toast; only this one also logs the
                                            // returned code.
                                            commentAlert.dismiss();
                                            ToastWithIcon.init(mContext).setContentText("发布失败")
                                                    .setIcon(R.drawable.ic_rhc_wrong)
                                                    .showAtActivity(NewsDetailActivity03.this);
                                            Log.e("TAG",
                                                    "addComment45Res.resCode:"
                                                            + addComment45Res.respCode);
                                        } else {
                                            commentAlert.dismiss();
                                            ToastWithIcon.init(mContext).setContentText("发布失败")
                                                    .setIcon(R.drawable.ic_rhc_wrong)
                                                    .showAtActivity(NewsDetailActivity03.this);
                                        }
                                    }
                                }
                            };

                            Response.ErrorListener addCommentListErrorListener = new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("TAG", error.getMessage(), error);
                                    // A network error closes the dialog and shows the failure
                                    // toast; the comment list is left unchanged.
                                    commentAlert.dismiss();
                                    ToastWithIcon.init(mContext).setContentText("发布失败")
                                            .setIcon(R.drawable.ic_rhc_wrong)
                                            .showAtActivity(NewsDetailActivity03.this);
                                }
                            };

                            Log.e("TAG", "开始请求数据");
                            // Uses the activity itself as the request context.
                            NetUtil.RequestNetvoid(NewsDetailActivity03.this, addComment45Req,
                                    NetURL.URL45addNewsComment, addCommentListListener,
                                    addCommentListErrorListener);
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The second listener belongs to the cancel button and only closes the
                            // dialog.
                            commentAlert.dismiss();
                        }
                    });

                    commentAlert.showAtActivity(this);

                    // After the dialog is shown, the input is made focusable and focused so that
                    // typed text goes into it.
                    Commmentet.setFocusable(true);
                    Commmentet.setFocusableInTouchMode(true);
                    Commmentet.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput shows the keyboard when it is hidden and hides it when it is
                    // shown, so from the usual hidden state the user can type at once.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }
                break;
            }
            default: {
                break;
            }
        }

    }

}
