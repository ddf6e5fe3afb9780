/*
 * Searches invoice headers as the user types: each text change trims the input and calls search,
 * which shows the typed-text row and sends a name or tax-code request for the logged-in entity.
 * The reply listener accepts a list only while its keyword still equals lastKeyword. It stores
 * that list in headers, which the item click handler later indexes by position. The view, hint and
 * icon fields are read only after ButterKnife.bind in onCreate.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.SearchCompanyAdapter;
import com.valmezo.android.ggsj.bean.FuzzyHeadInfo;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.InvoiceHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.List;

/**
 * Looks up an invoice header by company name ("from" 1) or by tax number ("from" 2) while the
 * user types. Tapping a found header returns all its data (result code 1, Parcelable "data");
 * tapping the typed-text row returns just the text (result code 2 for a name, 3 for a tax
 * number, extra "nameorno").
 */
public class SearchCompanyActivity extends AppCompatActivity {

    /**
     * Values of the "from" extra; only FROM_TAX_CODE is tested, so any other value behaves as a
     * name search.
     */
    private static final int FROM_NAME = 1;
    private static final int FROM_TAX_CODE = 2;
    /**
     * Result codes: RESULT_ALLDATA carries the clicked header under "data", while the other two
     * carry the typed text.
     */
    private static final int RESULT_ALLDATA = 1;
    private static final int RESULT_NAME = 2;
    private static final int RESULT_TXTNO = 3;

    EditText et_search;
    RecyclerView pull_scroll;
    LinearLayout ll_no_data;
    LinearLayout ll_defalut;
    TextView tv_input;
    Drawable mIconSearchDefault;
    String hint_company_name;
    String hint_company_code;

    private int from = FROM_NAME;
    private SearchCompanyAdapter adapter;
    /**
     * Latest accepted reply, indexed by list position on a click; null while the box is empty.
     */
    private List<FuzzyHeadInfo.InvoiceHeadersBean> headers;
    /**
     * Keyword of the newest search, compared with each reply's own keyword.
     */
    private String lastKeyword = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTheme(R.style.AppTheme2);
        } else {
            setTheme(R.style.AppThemeGGSJ);
        }
        // Registered with ActivityHelper here and removed in onDestroy.
        ActivityHelper.getInstance().addActivity(this);
        setContentView(R.layout.activity_search_company);
        ButterKnife.bind(this);
        // A missing extra falls back to FROM_NAME.
        from = getIntent().getIntExtra("from", FROM_NAME);

        et_search.setHint(from == FROM_TAX_CODE ? hint_company_code : hint_company_name);
        et_search.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);
        adapter = new SearchCompanyAdapter(this);
        adapter.setCurrentType(from == FROM_TAX_CODE ? SearchCompanyAdapter.TYPE.TXTNO : SearchCompanyAdapter.TYPE.NAME);
        pull_scroll.setLayoutManager(new LinearLayoutManager(this));
        pull_scroll.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchCompanyAdapter.OnItemClickListener() {
            @Override
            public void OnClick(View view, int position) {
                // Ignores clicks when no list is held or the position lies outside it.
                if (headers == null || position < 0 || position >= headers.size()) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("data", headers.get(position));
                setResult(RESULT_ALLDATA, data);
                finish();
            }
        });
        // Both panels stay hidden until text is entered.
        ll_defalut.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so "  abc " searches "abc" and a box holding only spaces counts as
                // empty.
                search(s.toString().trim());
            }
        });
    }

    private void search(final String keyword) {
        // Set before the empty check: typing "ab" and then clearing leaves lastKeyword "", so the
        // pending reply for "ab" fails the equals test and is dropped.
        lastKeyword = keyword;
        if (TextUtils.isEmpty(keyword)) {
            ll_defalut.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.GONE);
            headers = null;
            adapter.setData(null);
            return;
        }
        // The typed-text row shows the keyword; tapping it returns the box's text through click.
        tv_input.setText(keyword);
        ll_defalut.setVisibility(View.VISIBLE);
        CommonListener<List<FuzzyHeadInfo.InvoiceHeadersBean>> listener = new CommonListener<List<FuzzyHeadInfo.InvoiceHeadersBean>>() {
            @Override
            public void response(List<FuzzyHeadInfo.InvoiceHeadersBean> list) {
                // A late reply for an older keyword is dropped.
                if (isFinishing() || !keyword.equals(lastKeyword)) {
                    return;
                }
                headers = list;
                adapter.setChangeColorStr(keyword);
                adapter.setData(list);
                // The no-data panel shows for a null or empty list, while the typed-text row stays
                // visible.
                ll_no_data.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        // Requests are scoped to the entity id from LoginValueUtils.
        String entId = new LoginValueUtils().getEntId();
        if (from == FROM_TAX_CODE) {
            InvoiceHttpRequest.getInfoByTaxCode(entId, keyword, listener);
        } else {
            InvoiceHttpRequest.getInfoByName(entId, keyword, listener);
        }
    }

    /** The typed-text row returns the text; back closes; the cancel icon clears the field. */
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_defalut:
                Intent data = new Intent();
                // Re-reads and trims the box, which matches the last keyword because every edit
                // calls search.
                data.putExtra("nameorno", et_search.getText().toString().trim());
                setResult(from == FROM_TAX_CODE ? RESULT_TXTNO : RESULT_NAME, data);
                finish();
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_search_cancel:
                // Setting empty text fires the watcher, which runs search with an empty keyword
                // and clears the list and panels.
                et_search.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ActivityHelper.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
