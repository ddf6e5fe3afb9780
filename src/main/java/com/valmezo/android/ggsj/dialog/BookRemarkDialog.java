/*
 * Lets the user build a booking remark from selectable tags plus free text, and hands the result
 * to a listener. Construction loads the tag list over HTTP, and when it arrives the grid adapter
 * is created with one selection flag per tag. Pressing confirm joins the selected tags and the
 * typed text into one string. Dismissal cancels the tag request if it has not yet answered.
 */
package com.valmezo.android.ggsj.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.BookingHttpRequest;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.List;

public class BookRemarkDialog extends ShowInCenterDialog {

    @BindView(R.id.remark_label_rv)
    RecyclerView remark_label_rv;
    @BindView(R.id.other_remark_et)
    EditText     other_remark_et;

    /**
     * Rebuilt on every confirm press from the current selection.
     */
    private StringBuffer           remark;
    private CommonListener<String> listener;
    private Context                context;
    private List<String>           tags;
    private TagAdapter             adapter;
    /**
     * Assigned before the constructor body runs, so initView can pass it; set to null once a
     * response arrives, so dismiss stops cancelling a finished request.
     */
    private  String httpTag = QNHttp.getHttpTag();

    public BookRemarkDialog(@NonNull Context context) {
        super(context);
        // The no-title feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_book_remark);
        this.context = context;
        initView();
    }


    public void initView() {
        // Views must be bound before the async callback touches remark_label_rv.
        ButterKnife.bind(this);
        BookingHttpRequest.getRemarkTag(new CommonListener<List<String>>() {
            @Override
            public void response(List<String> responseInfo) {
                // A null response returns early and leaves httpTag set, so dismiss still cancels
                // it; the tag grid then stays empty.
                if (responseInfo == null) {
                    return;
                }
                httpTag = null;
                // An empty list falls back to two built-in tags, so the grid is never blank once a
                // non-null response arrives.
                if (responseInfo != null && responseInfo.size() > 0) {
                    tags = responseInfo;
                } else {
                    tags = new ArrayList<>();
                    tags.add("老人");
                    tags.add("小孩");
                }
                adapter = new TagAdapter(tags, context);
                // setTags is what allocates the selection flags; the constructor alone leaves them
                // null.
                adapter.setTags(tags);
                remark_label_rv.setAdapter(adapter);
                remark_label_rv.setLayoutManager(new GridLayoutManager(context, 3));
            }
        }, httpTag);
    }

    public void setListener(CommonListener<String> listener) {
        this.listener = listener;
    }

    @OnClick(R.id.sure_tv)
    public void onClick(View v) {
        if( v.getId() == R.id.sure_tv ) {
            // tags may not be loaded yet
            Boolean[] selecTags = adapter != null ? adapter.getSelecTags() : null;
            remark = new StringBuffer();
            if (selecTags != null && tags != null) {
                // Selected tags are joined in list order, each followed by 、; for example, flags
                // [true, false, true] over [A, B, C] give "A、C、".
                for (int i = 0; i < selecTags.length; i++) {
                    if (selecTags[i]) {
                        remark.append(tags.get(i) + "、");
                    }
                }
            }
            // With neither a tag nor text, a toast is shown and the dialog stays open, because
            // this returns before dismiss.
            if (TextUtils.isEmpty(other_remark_et.getText().toString()) && TextUtils.isEmpty(remark)) {
                UITools.Toast("请选择或输入备注");
                return;
            }

            String remarkMsg;
            // Tags alone drop the trailing separator ("A、C、" becomes "A、C"); text alone is used as
            // typed; with both, the text follows the last separator, giving "A、C、text".
            if (TextUtils.isEmpty(other_remark_et.getText().toString())) {
                remarkMsg = remark.substring(0, remark.length() - 1);
            } else if (TextUtils.isEmpty(remark)) {
                remarkMsg = other_remark_et.getText().toString();
            } else {
                remark.append(other_remark_et.getText().toString());
                remarkMsg = remark.toString();
            }
            if (listener != null) {
                listener.response(remarkMsg);
            }
        }
        // Reached after a successful confirm, or directly for any other clicked id.
        this.dismiss();
    }

    @Override
    public void dismiss() {
        // Only a request still in flight is cancelled.
        if( httpTag != null ) {
            QNHttp.cancelHttp(httpTag);
        }
        super.dismiss();
    }

    /**
     * Keeps one Boolean per tag, in tag order, so confirm can map the flags back to tag strings by
     * index.
     */
    class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {

        private List<String> tags;
        private Context      context;
        private Boolean[]    selecTags;

        /**
         * Does not create selection flags; setTags must be called before any row is clicked.
         */
        public TagAdapter(List<String> tags, Context context) {
            this.tags = tags;
            this.context = context;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
            // Any earlier selection is discarded and every flag starts false.
            selecTags = new Boolean[tags.size()];
            for (int i = 0; i < selecTags.length; i++) {
                selecTags[i] = false;
            }
        }

        public Boolean[] getSelecTags() {
            return selecTags;
        }


        @Override
        public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout params of the row's XML root are not
            // applied.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_tag,
                null);
            return new TagHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final TagHolder holder, final int position) {
            final String tag = tags.get(position);
            holder.tag_tv.setText(tag);
            // Guards against a flags array shorter than the tag list; such rows keep whatever
            // style the reused view already had.
            if( selecTags != null && selecTags.length >= position + 1 ) {
                if( selecTags[position] ) {
                    holder.tag_tv.setBackgroundResource(R.drawable.bg_choose_remark_green);
                    holder.tag_tv.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    holder.tag_tv.setTextColor(context.getResources().getColor(R.color.bg_86));
                    holder.tag_tv.setBackgroundResource(R.drawable.bg_frame_1dp);
                }
            }

            // Each tap flips the flag for this position and restyles the row at once, without
            // notifying the adapter.
            holder.tag_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    selecTags[position] = !selecTags[position];
                    if( selecTags[position] ){
                        holder.tag_tv.setBackgroundResource(R.drawable.bg_choose_remark_green);
                        holder.tag_tv.setTextColor(Color.parseColor("#ffffff"));
                    }else{
                        holder.tag_tv.setTextColor(context.getResources().getColor(R.color.bg_86));
                        holder.tag_tv.setBackgroundResource(R.drawable.bg_frame_1dp);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return tags == null ? 0 : tags.size();
        }

        class TagHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tag_tv)
            TextView tag_tv;

            public TagHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }
    }
}
