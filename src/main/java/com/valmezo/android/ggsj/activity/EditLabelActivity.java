/*
 * Lets the user choose labels from two tag groups and hands the choice back to the caller.
 * tagGroupLabel holds the current selection, seeded from the comma-separated "label" extra, and
 * tagGroupMylabel lists every label name fetched through MemberHttpRequest.getAllLabels, which
 * also fills labelBeanList for mapping names to ids. Each onResume refetches, drops selected names
 * the server no longer returns and marks the selection in both groups. The back button returns the
 * checked names and their ids with result code LABEL.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.LabelBean;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.TagGroupLabel;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签编辑页
 */


public class EditLabelActivity extends BaseActivity{
    private static final String TAG = "EditLabelActivity";
    @BindView(R.id.tagGroup_label)
    TagGroupLabel tagGroupLabel;
    @BindView(R.id.tagGroup_mylabel)
    TagGroupLabel tagGroupMylabel;
    /**
     * Used as the result code instead of RESULT_OK, so the caller has to compare against this
     * value.
     */
    public static final int LABEL = 1001;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    private IsubmitLabel isubmitLabel;
    private String [] labelStr;
    private String labels;
    /**
     * Null until a getAllLabels response arrives; the back button reads it to turn checked names
     * into ids.
     */
    private List<LabelBean> labelBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_label);
        ButterKnife.bind(this);
        title_txt.setText("编辑标签");
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked tags come back comma-joined and may end with a comma, which is
                // trimmed so it is neither counted nor split into an empty name.
                String labelExtra = tagGroupLabel.getCheckedTags();
                if(labelExtra.endsWith(",")){
                    labelExtra = labelExtra.substring(0,labelExtra.length() - 1);
                }
                // The limit applies to the joined string, commas included: checked names
                // "abcdefghij" and "klmnopqrst" give 21 characters, so a toast is shown and the
                // screen stays open.
                if(!TextUtils.isEmpty(labelExtra) && labelExtra.length() > 20){
                    UITools.makeToast("标签超过最大长度",EditLabelActivity.this);
                    return;
                }
                Intent intent = new Intent();
                // If the label list never loaded or came back empty, both extras are returned
                // empty even when tags are checked.
                if(!(labelBeanList == null || labelBeanList.size() == 0)) {
                    StringBuffer labelUUids = new StringBuffer();
                    String[] labels = labelExtra.split(",");
                    // Each checked name is matched by exact text against every fetched label; a
                    // name with no match adds no id, and a name shared by two labels adds both
                    // ids.
                    for (String o : labels) {
                        for (LabelBean labelBean : labelBeanList) {
                            if (o.equals(labelBean.getLabelName())) {
                                // A comma goes before every id except the first, so names "A,B"
                                // matching ids a and b yield "a,b".
                                if (!TextUtils.isEmpty(labelUUids)) {
                                    labelUUids.append(",");
                                }
                                labelUUids.append(labelBean.getLabelId());
                            }
                        }
                    }
                    intent.putExtra("labelStr", labelExtra);
                    intent.putExtra("labelIds", labelUUids.toString());
                    setResult(LABEL, intent);
                    LogUtils.e(TAG, labelExtra);
                    finish();
                }else{
                    intent.putExtra("labelStr", "");
                    intent.putExtra("labelIds", "");
                    setResult(LABEL, intent);
                    LogUtils.e(TAG, labelExtra);
                    finish();
                }

            }
        });
        tagGroupLabel.setmContext(this);
        tagGroupMylabel.setOnTagClickListener(new TagGroupLabel.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // The tags checked in the second group replace both the tag list and the checked
                // set of the selection group.
                List<String> tags = new ArrayList<String>();
                String checkedTags = tagGroupMylabel.getCheckedTags();
                String[] tagslist = checkedTags.split(",");
                for(String o : tagslist){
                    tags.add(o);
                }
                tagGroupLabel.setTags(tags);
                tagGroupLabel.setCheckedTags(tags);
            }
        });
        // Must run before the two setIsubmitLabel calls below, otherwise both groups would receive
        // a null listener.
        initListener();
        tagGroupLabel.setIsubmitLabel(isubmitLabel);
        tagGroupMylabel.setIsubmitLabel(isubmitLabel);
        // Only stored here; initData, run from onResume after onCreate, turns it into tags.
        labels = getIntent().getStringExtra("label");
    }
    public interface IsubmitLabel{
        void onOk(String label);
    }
    private void initListener() {
        isubmitLabel = new IsubmitLabel() {
            @Override
            public void onOk(final String label) {
                // After the full label list is refetched, the current selection tags, plus the new
                // label when it is not empty, become the checked set of both groups.
                final List<String> labelTag = new ArrayList<>();
                final List<String> tags = new ArrayList<>();
                String[] labelStrs = tagGroupLabel.getTags();
                for(String objLabel : labelStrs){
                    labelTag.add(objLabel);
                }
                MemberHttpRequest.getAllLabels(null, new CommonRequestListener() {
                    @Override
                    public void response(Object data) {
                        if(data != null){
                            labelBeanList = (List<LabelBean>) data;
                            for(LabelBean labelBean : labelBeanList){
                                tags.add(labelBean.getLabelName());
                            }
                            if (!TextUtils.isEmpty(label)) {
                                labelTag.add(label);
                            }
                            tagGroupLabel.setCheckedTags(labelTag);
                            rlBottom.setVisibility(View.VISIBLE);
                            tagGroupMylabel.setTags(tags);
                            tagGroupMylabel.setCheckedTags(labelTag);
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning to the screen reloads labels from the server and
        // reapplies the selection.
        super.onResume();
        initData();
    }

    private void initData() {
        final List<String> tags = new ArrayList<>();
        final List<String> labelSelect = new ArrayList<>();
        // With no "label" extra the selection group is left as it is and labelSelect stays empty.
        if (!TextUtils.isEmpty(labels)) {
            labelStr = labels.split(",");
            for (String o : labelStr) {
                labelSelect.add(o);
            }
            tagGroupLabel.setTags(labelStr);
        }
        MemberHttpRequest.getAllLabels(EditLabelActivity.this, new CommonRequestListener() {
            @Override
            public void response(Object data) {
                if(data != null){
                    labelBeanList = (List<LabelBean>) data;
                    for(LabelBean labelBean : labelBeanList){
                        tags.add(labelBean.getLabelName());
                    }
                    rlBottom.setVisibility(View.VISIBLE);
                    tagGroupMylabel.setTags(tags);
                    // Tags already checked in the selection group take priority over the names
                    // from the extra when marking the second group.
                    if(!TextUtils.isEmpty(tagGroupLabel.getCheckedTags())) {
                        //我的标签选中显示
                        List<String> labelSelect = new ArrayList<String>();
                        String[] labelStrs = tagGroupLabel.getCheckedTags().split(",");
                        for(String o : labelStrs){
                            labelSelect.add(o);
                        }
                        tagGroupMylabel.setCheckedTags(labelSelect);
                    }else{
                        tagGroupMylabel.setCheckedTags(labelSelect);
                    }
                    //已有标签选中处理
                    List<String> labelStr = new ArrayList<String>();
                    // Keeps only selected names the server still returns: an extra of "A,B" with
                    // fetched names A and C leaves just A, shown and checked.
                    String labels[] = tagGroupLabel.getTags();
                    for (String o : labels){
                        if(tags.contains(o)){
                            labelStr.add(o);
                        }
                    }
                    tagGroupLabel.setTags(labelStr);
                    tagGroupLabel.setCheckedTags(labelStr);
                }
            }
        });
    }

}
