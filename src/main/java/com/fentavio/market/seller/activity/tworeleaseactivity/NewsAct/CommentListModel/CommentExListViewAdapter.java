/*
 * Feeds an ExpandableListView with a two-level comment thread. Each group is one top-level
 * ReplyListOneSingle, and its children are the ReplyListTwoSingle entries in that item's
 * replyList. Group rows bind the avatar, the phone text, the time and the content, and they wire a
 * reply button. A logged-out user is sent to LoginActivity; a logged-in user gets a CommentAlert
 * whose send action checks the text, builds an AddComment45Req from the "config" preferences and
 * posts it through NetUtil. On a "200" reply the new reply is put at the head of that group's
 * replyList and notifyDataSetChanged redraws the list.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct.CommentListModel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.AddComment45Req;
import com.fentavio.market.seller.activity.net.response.bean.AddComment45Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.AddCommentSingle;
import com.fentavio.market.seller.activity.net.response.bean.inbean.ReplyListOneSingle;
import com.fentavio.market.seller.activity.net.response.bean.inbean.ReplyListTwoSingle;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.LoginActivity;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.view.CommentAlert;
import com.fentavio.market.util.ToastUtils;
import com.fentavio.market.view.CircleImageView;
import com.fentavio.market.widget.ToastWithIcon;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentExListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference, not copied, so the caller's list and this adapter share the same items;
     * posting a reply adds to an item's replyList in place.
     */
    private List<ReplyListOneSingle> mCommentItemList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Passed as the second constructor argument of every AddComment45Req built in the reply
     * dialog.
     */
    private String id;
    private int mCurrentGroupPosition = 0;
    private AlertDialog mCommentEditDialog;

    public CommentExListViewAdapter(Context context, List<ReplyListOneSingle> commentOneList,String id) {
        mContext = context;
        // The inflater is looked up once here and reused for every row that getGroupView and
        // getChildView create.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCommentItemList = commentOneList;
        this.id=id;
    }

    @Override
    public int getGroupCount() {
        // One group per top-level comment, so the list passed to the constructor must not be null.
        return mCommentItemList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ReplyListOneSingle commentItem = mCommentItemList.get(groupPosition);
        // A null replyList counts as zero children, so a comment with no replies still shows as a
        // group with nothing to expand.
        return commentItem.replyList == null ? 0 : commentItem.replyList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCommentItemList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ReplyListOneSingle commentItem = mCommentItemList.get(groupPosition);
        // Gives null instead of throwing when the comment has no replyList, which matches the zero
        // child count above.
        return commentItem.replyList == null ? null : commentItem.replyList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; since hasStableIds returns false, the list does not rely on
        // them staying with the same item after a change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the index within the group, so putting a reply at index 0 shifts the ids
        // of all the replies after it.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final CommentViewHolder commentViewHolder;
        // Reuses a recycled row and its cached holder when the list offers one; the holder is
        // stored as the view tag so the findViewById lookups run once per inflated row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_comment_01_01, null);
            commentViewHolder = new CommentViewHolder(convertView);
            convertView.setTag(commentViewHolder);
        } else {
            commentViewHolder = (CommentViewHolder) convertView.getTag();
        }
        final ReplyListOneSingle commentItem = mCommentItemList.get(groupPosition);
        Log.e("TAG", "adapter 01");
        if (commentItem.imageUrl!=null){
            Picasso.with(mContext).load(commentItem.imageUrl).into(commentViewHolder.iv_picture);
        } else {
            // A recycled row may still have a pending Picasso load from its previous item;
            // cancelling it stops that load from later replacing the default avatar set on the
            // next line.
            Picasso.with(mContext).cancelRequest(commentViewHolder.iv_picture);
            commentViewHolder.iv_picture.setImageResource(R.drawable.bg_de_avatar);
        }
        commentViewHolder.tv_phoneNum.setText(CommonUtil.getPhonenumber(commentItem.userPhone));
        commentViewHolder.tv_data.setText(CommonUtil.stampToDate(commentItem.time));
        commentViewHolder.tv_comment.setText(commentItem.content);
        //回复
        commentViewHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 0 here sends the user to LoginActivity with the extra "form" set to
                // "formcomment" instead of opening the reply dialog.
                if (NetURL.isInLogTwo == 0){
                    Intent toLoginActivity = new Intent(mContext, LoginActivity.class);
                    toLoginActivity.putExtra("form", "formcomment");
                    mContext.startActivity(toLoginActivity);

                }else{
                    // The cast needs the adapter to have been built with an RHCActivity context;
                    // any other Context type throws ClassCastException when the reply button is
                    // tapped.
                    final CommentAlert commentAlert = new CommentAlert((RHCActivity) mContext);
                    commentAlert.setOutSideClickable(false);
                    final EditText Commmentet = (EditText) commentAlert.getEditText();
                    commentAlert.setOnClickListeners(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             // The text is trimmed, so input made only of spaces
                                                             // becomes "" and passes the character check below
                                                             // with nothing to test.
                                                             final String commentContent = Commmentet.getText().toString().trim();
                                                             // every character has to pass the check before the reply is sent
                                                             for (int i = 0; i < commentContent.length(); i++) {
                                                                 if (!CommonUtil.isXmlCharacter(commentContent.charAt(i))) {
                                                                     ToastUtils.showShort(mContext,"请输入纯文本！");
                                                                     return;
                                                                 }
                                                             }
                                                             //去请求网络 并且显示 这条回复
                                                             // 先解析data
                                                             //再更新此条回复
                                                             SharedPreferences sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
                                                             String personId = sp.getString("personId", "");
                                                             String loginphonenumber = sp.getString("loginphonenumber", "");
                                                             final String imageUrl = sp.getString("imageUrl", "");
                                                             // commentItem.replyId is the id of the comment being
                                                             // answered. The auth code and terminal id are read
                                                             // from NetURL's static fields at the moment of
                                                             // sending.
                                                             AddComment45Req addComment45Req = new AddComment45Req(loginphonenumber, CommentExListViewAdapter.this.id, NetURL.authCode, commentContent, commentItem.replyId, personId, NetURL.terminalId);
                                                             Log.e("TAG", "addComment45Req.toString:" + addComment45Req.toString());
                                                             // Runs when the request comes back. It parses the
                                                             // JSON into AddComment45Res and chooses a success or
                                                             // a failure path by respCode.
                                                             Response.Listener<JSONObject> addCommentListListener = new Response.Listener<JSONObject>() {
                                                                 @Override
                                                                 public void onResponse(JSONObject response) {
                                                                     Log.e("TAG", "已获取数据");
                                                                     String resJson = response.toString();
                                                                     Log.e("TAG", "resJson :" + resJson);
                                                                     Gson gson = GsonFactory.getGson();
                                                                     AddComment45Res addComment45Res = gson.fromJson(resJson, AddComment45Res.class);
                                                                     Log.e("TAG", "addComment45Res :" + addComment45Res.toString());
                                                                     // Only the exact string "200" counts as success; any
                                                                     // other code, or a null one, drops to the failure
                                                                     // branches below.
                                                                     if (addComment45Res.respCode!=null && addComment45Res.respCode.equals("200")) {
                                                                         commentAlert.dismiss();
                                                                         ToastWithIcon.init(mContext)
                                                                                 .setContentText("发布成功")
                                                                                 .setIcon(R.drawable.ic_rhc_right)
                                                                                 .showAtActivity((RHCActivity) mContext);
                                                                         // The displayed child is built from the server's
                                                                         // reply fields, but its avatar URL is the local
                                                                         // user's imageUrl from preferences, not a value from
                                                                         // the response.
                                                                         AddCommentSingle reply = addComment45Res.reply;
                                                                         final ReplyListTwoSingle subCommentItem = new ReplyListTwoSingle(
                                                                                 reply.articleId,
                                                                                 reply.content ,
                                                                                 imageUrl ,
                                                                                 reply.parentId ,
                                                                                 reply.personId ,
                                                                                 reply.replyId ,
                                                                                 reply.time ,
                                                                                 reply.userPhone );
                                                                         Log.e("tag", "subCommentItem.toString:" + subCommentItem.toString());
                                                                         // A reply sent with empty text gets the success
                                                                         // toast but is not added to the local list.
                                                                         if (!commentContent.equals("")) {
                                                                             // This commentItem hides the outer one and is
                                                                             // fetched again by the groupPosition captured at
                                                                             // bind time, so it reads the list as it stands when
                                                                             // the response arrives.
                                                                             ReplyListOneSingle commentItem = mCommentItemList.get(groupPosition);
                                                                             // The list is created on the first reply; this makes
                                                                             // later calls to getChildrenCount and getChildView
                                                                             // see a real list instead of null.
                                                                             if (commentItem.replyList == null) {
                                                                                 List<ReplyListTwoSingle> subCommentList = new ArrayList<>();
                                                                                 commentItem.setReplyList(subCommentList);
                                                                             }
                                                                             // Index 0 puts the newest reply first; for example,
                                                                             // a group with replies A and B becomes new, A, B,
                                                                             // and A moves from child 0 to child 1.
                                                                             commentItem.replyList.add(0, subCommentItem);
                                                                             // Tells the ExpandableListView to query the counts
                                                                             // and views again so the inserted child appears.
                                                                             notifyDataSetChanged();
                                                                         }


                                                                     } else if (addComment45Res != null && addComment45Res.respMsg!=null) {
                                                                         commentAlert.dismiss();
                                                                         ToastWithIcon.init(mContext)
                                                                                 .setContentText( "发布失败")
                                                                                 .setIcon(R.drawable.ic_rhc_wrong)
                                                                                 .showAtActivity((RHCActivity) mContext);
                                                                         Log.e("TAG", "addComment45Res.resCode:" + addComment45Res.respCode);
                                                                     } else {
                                                                         // All remaining failures close the dialog the same
                                                                         // way but log nothing.
                                                                         commentAlert.dismiss();
                                                                         ToastWithIcon.init(mContext)
                                                                                 .setContentText("发布失败")
                                                                                 .setIcon(R.drawable.ic_rhc_wrong)
                                                                                 .showAtActivity((RHCActivity) mContext);
                                                                     }
                                                                 }
                                                             };
                                                             // Called by Volley when the request itself fails; it
                                                             // closes the dialog and shows the same failure toast
                                                             // as a rejected reply.
                                                             Response.ErrorListener addCommentListErrorListener = new Response.ErrorListener() {
                                                                 @Override
                                                                 public void onErrorResponse(VolleyError error) {
                                                                     Log.e("TAG", error.getMessage(), error);
                                                                     commentAlert.dismiss();
                                                                     ToastWithIcon.init(mContext)
                                                                             .setContentText( "发布失败")
                                                                             .setIcon(R.drawable.ic_rhc_wrong)
                                                                             .showAtActivity((RHCActivity) mContext);
                                                                 }
                                                             };
                                                             Log.e("TAG", "开始请求数据");
                                                             // Sends the request without blocking. One of the two
                                                             // listeners above runs later, and each of them
                                                             // closes the dialog.
                                                             NetUtil.RequestNetvoid(mContext, addComment45Req, NetURL.URL45addNewsComment, addCommentListListener, addCommentListErrorListener);
                                                         }
                                                     },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The second button only closes the dialog, so nothing is
                                    // sent.
                                    commentAlert.dismiss();
                                }
                            });

                    // The dialog is shown first and only then is the EditText given focus and the
                    // soft keyboard toggled, so the user can type at once.
                    commentAlert.showAtActivity((RHCActivity) mContext);
                    Commmentet.setFocusable(true);
                    Commmentet.setFocusableInTouchMode(true);
                    Commmentet.requestFocus();
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SubCommentViewHolder subCommentViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_comment_02, null);
            subCommentViewHolder = new SubCommentViewHolder(convertView);
            convertView.setTag(subCommentViewHolder);
        } else {
            subCommentViewHolder = (SubCommentViewHolder) convertView.getTag();
        }
        Log.e("TAG", "adapter 02");
        ReplyListOneSingle commentItem = mCommentItemList.get(groupPosition);
        // Normally true, because getChildrenCount reports zero children for a null replyList and
        // this method is then not asked for a child.
        if (commentItem.replyList != null) {
            final ReplyListTwoSingle subCommentItem = commentItem.replyList.get(childPosition);
            if (subCommentItem.imageUrl!=null){
                Picasso.with(mContext).load(subCommentItem.imageUrl).into(subCommentViewHolder.iv_picture);
            } else {
                // Cancels any pending load left on the recycled view so it cannot overwrite the
                // default avatar.
                Picasso.with(mContext).cancelRequest(subCommentViewHolder.iv_picture);
                subCommentViewHolder.iv_picture.setImageResource(R.drawable.bg_de_avatar);
            }
            subCommentViewHolder.tv_phoneNum.setText(CommonUtil.getPhonenumber(subCommentItem.userPhone));
            subCommentViewHolder.tv_data.setText(CommonUtil.stampToDate(subCommentItem.time));
            subCommentViewHolder.tv_comment.setText(subCommentItem.content);
        } else {
            // The fallback gives back no view at all rather than an unbound row.
            convertView = null;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every reply row reports itself as selectable, so taps on children reach the list's child
        // click handling.
        return true;
    }

    //子 评论
    class SubCommentViewHolder {
        CircleImageView iv_picture;
        TextView tv_phoneNum;
        TextView tv_data;
        TextView tv_comment;

        SubCommentViewHolder(View v) {
            iv_picture = (CircleImageView) v.findViewById(R.id.iv_picture);
            tv_phoneNum = (TextView) v.findViewById(R.id.tv_phoneNum);
            tv_data = (TextView) v.findViewById(R.id.tv_data);
            tv_comment = (TextView) v.findViewById(R.id.tv_comment);
        }
    }

    //父亲 评论
    class CommentViewHolder {
        CircleImageView iv_picture;
        TextView tv_phoneNum;
        TextView tv_data;
        TextView tv_reply;
        TextView tv_comment;
        View ll_one;

        CommentViewHolder(View v) {
            iv_picture = (CircleImageView) v.findViewById(R.id.iv_picture);
            tv_phoneNum = (TextView) v.findViewById(R.id.tv_phoneNum);
            tv_data = (TextView) v.findViewById(R.id.tv_data);
            tv_reply = (TextView) v.findViewById(R.id.tv_reply);
            tv_comment = (TextView) v.findViewById(R.id.tv_comment);
            ll_one = v.findViewById(R.id.ll_one);
        }
    }

}
