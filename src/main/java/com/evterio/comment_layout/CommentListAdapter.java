/*
 * Binds each comment into a list row: avatar, name, text with an optional quoted reply, a reply
 * count, an identity badge, relative time, images, and either a delete or a report control. Three
 * flags set by the owning layout (self, hasDelete, hasReply) are read at bind time, so changing
 * them only shows after the rows are rebound. Delete taps are routed to the adapter's item-child
 * click listener, which the owner registers; report taps are handled here, sending logged-out
 * users to login and others to a report dialog.
 */
package com.evterio.comment_layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.evterio.add_comment.R;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.report.ReportInfo;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.dialog.ReportDialog;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.image.SingleFitterImageView;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.UrlUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {
    /**
     * True when the current user published the document; lets delete show on every comment when
     * hasDelete is also true.
     */
    private boolean self=false;
    private boolean hasDelete=true;
    private boolean hasReply=true;
    private Context context;

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setHasDelete(boolean hasDelete) {
        this.hasDelete = hasDelete;
    }

    public void setHasReply(boolean hasReply) {
        this.hasReply = hasReply;
    }

    /**
     * The context is kept for the login launch and the report dialog opened from the click
     * handler.
     */
    public CommentListAdapter(int layoutResId, @Nullable List<CommentInfo> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        ImageBinder.bindCircleImage(helper.getView(R.id.thumbnail), item.getDoCommentPortrait(), R.drawable.default_img);
        helper.setText(R.id.name, item.getDoCommentName());
        String commentContent = item.getContent();
        String name = item.getBeCommentedName();
        String replyContent = item.getReplyContent();
        int qualifiedNum=item.getSubordinateQualifiedNum();
        // Without a reply the content is set as plain text; with one, an HTML string is built and
        // parsed.
        if (TextUtils.isEmpty(replyContent)) {
            helper.setText(R.id.content, commentContent);
        } else {
            // Name, content and reply are each HTML-escaped so only the font tag is markup;
            // String.valueOf turns a null name or content into "null". E.g. content "Hi", name
            // "Tom", reply "ok" renders as "Hi//@Tom：ok" with "@Tom" in blue.
            String nameStr = "<font color=\"#0099ff\">" + "@" + TextUtils.htmlEncode(String.valueOf(name)) + "</font>";
            commentContent = TextUtils.htmlEncode(String.valueOf(commentContent)) + "//" + nameStr + "："
                    + TextUtils.htmlEncode(replyContent);
            helper.setText(R.id.content, Html.fromHtml(commentContent));
        }
        // With replies enabled the reply button and bottom time show; otherwise only the top time
        // shows.
        if(hasReply){
            helper.getView(R.id.add_reply).setVisibility(View.VISIBLE);
            helper.getView(R.id.time).setVisibility(View.VISIBLE);
            helper.getView(R.id.top_time).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.add_reply).setVisibility(View.GONE);
            helper.getView(R.id.time).setVisibility(View.GONE);
            helper.getView(R.id.top_time).setVisibility(View.VISIBLE);
        }
        // Reply label: 0 gives "回复", 3 gives "3条回复".
        if(qualifiedNum==0){
            helper.setText(R.id.add_reply,"回复");
        }else {
            helper.setText(R.id.add_reply,qualifiedNum+"条回复");
        }
        // Only identity 1 shows the badge image; any other value hides it.
        if(item.getIdentity()==1){
            helper.getView(R.id.adminImage).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.adminImage).setVisibility(View.GONE);
        }
        // Both time views get the same text because hasReply above decides which one is visible.
        helper.setText(R.id.time, RelativeDateFormat.format(item.getCtime()));
        helper.setText(R.id.top_time, RelativeDateFormat.format(item.getCtime()));
        NineGridView nineGridView = helper.getView(R.id.nineGrid);
        SingleFitterImageView oneImage = helper.getView(R.id.oneImage);
        List<String> pictures = item.getImages();
        // Exactly one picture uses the single fitted image view; two or more use the nine-grid;
        // null or empty hides both.
        if (pictures != null && pictures.size() == 1) {
            oneImage.setVisibility(View.VISIBLE);
            nineGridView.setVisibility(View.GONE);
            oneImage.updateWH(pictures.get(0));
        } else if (pictures != null && pictures.size() > 0) {
            List<ImageInfo> mPhotos = new ArrayList<>();//九宫格图片信息集合
            nineGridView.setVisibility(View.VISIBLE);
            oneImage.setVisibility(View.GONE);
            for (String picture : pictures) {
                ImageInfo imageInfo = new ImageInfo();
                // GIFs keep their original URL as thumbnail, other images use the resized URL from
                // getLoadedImageSize with 2; the large image is always the original.
                if (UrlUtils.isGif(picture)) {
                    imageInfo.setThumbnailUrl(picture);
                } else {
                    imageInfo.setThumbnailUrl(ImageSizeUtils.getLoadedImageSize(picture, 2));
                }
                imageInfo.setBigImageUrl(picture);
                mPhotos.add(imageInfo);
            }
            // A fresh grid adapter is built on every bind, since the row view may be reused for a
            // different comment.
            nineGridView.setAdapter(new NineGridViewClickAdapter(helper.itemView.getContext(), mPhotos));
        }else {
            nineGridView.setVisibility(View.GONE);
            oneImage.setVisibility(View.GONE);
        }

        View deleteView=helper.getView(R.id.delete);
        View commentReport = helper.getView(R.id.comment_report);
        // Exactly one of delete and report ends up visible: no delete right gives report; delete
        // right plus document owner gives delete; delete right otherwise gives delete only when
        // the comment's author id equals the current user id.
        if(hasDelete){
            deleteView.setVisibility(View.VISIBLE);
            commentReport.setVisibility(View.GONE);
            if(self){
                //有删除权限，是新闻文章发布人，做删除
                deleteView.setVisibility(View.VISIBLE);
                commentReport.setVisibility(View.GONE);
            }else {
                //有删除权限，但不是新闻文章发布，判断是否是自己的评论
                String userId = item.getDoCommentId();
                if(IService.getService(IUserData.class).getUserId().equals(userId)){
                    deleteView.setVisibility(View.VISIBLE);
                    commentReport.setVisibility(View.GONE);
                }else {
                    deleteView.setVisibility(View.GONE);
                    commentReport.setVisibility(View.VISIBLE);
                }
            }
        }else {
            deleteView.setVisibility(View.GONE);
            commentReport.setVisibility(View.VISIBLE);
        }
        // Delete goes through the adapter's child-click mechanism, while the report listener below
        // is replaced on every bind and captures this row's item.
        helper.addOnClickListener(R.id.delete);
        commentReport.setOnClickListener(v->{
            // A logged-out user is sent to login; otherwise the report dialog gets the item's
            // company id, comment id and the comment report type.
            if (!IService.getService(IUserData.class).isLogined()) {
                Router.launchLoginActivity(context);
            }else {
                ReportDialog reportDialog = new ReportDialog(context);
                reportDialog.setContentInfo(item.getCompanyId(), item.getCommentId(), ReportInfo.REPORT_COMMENT);
                reportDialog.show();
            }
        });
    }

}
