/*
 * Loads the account's card types into mCardTypeBean through CardInfoViewModel. The card field
 * opens a picker built from those types. Picking sets cardTypeCode and shows the count row for
 * codes 1 and 12. Save checks the type, the count and the IMEI list before submitRenew, and
 * renewLiveData reports the outcome as a toast. The view model's loading flag drives the progress
 * dialog.
 */
package com.ww.track.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.CardTypeBean;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.DialogBuild;
import com.ww.track.utils.ToolBarManager;
import com.ww.track.viewmodel.CardInfoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Renews a batch of devices with the account's recharge cards: pick the card type, give the
 * months or years per device (month and year cards) and the IMEIs, comma separated.
 */
public class BatchRenewalActivity extends BaseActivity implements View.OnClickListener {

    private CardInfoViewModel cardInfoViewModel;
    /**
     * Starts empty, then is replaced by the loaded types. Until they arrive, the picker has
     * nothing to show.
     */
    private CardTypeBean mCardTypeBean = new CardTypeBean();
    private TextView tvCardValue;
    private View rlCountYear;
    private EditText etYear;
    private EditText etDevNumber;
    /**
     * 0 means no type has been picked yet, and save refuses it.
     */
    private int cardTypeCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_batch_renewal;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager toolBarManager = new ToolBarManager(this, (Toolbar) findViewById(R.id.toolbar));
        toolBarManager.showBackIcon(true);
        toolBarManager.setTitle(getStringRes(R.string.batch_renewal_title));
        tvCardValue = findViewById(R.id.tv_card_value);
        rlCountYear = findViewById(R.id.rl_count_year);
        etYear = findViewById(R.id.et_year);
        etDevNumber = findViewById(R.id.et_dev_number);
        tvCardValue.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        cardInfoViewModel = ViewModelProviders.of(this).get(CardInfoViewModel.class);
        // Any request in the view model shows or hides the same dialog.
        cardInfoViewModel.isLoading.observe(this, isLoading -> {
            if (isLoading) {
                showProgress();
            } else {
                hidDialog();
            }
        });
        // Replaces the bean each time the type list arrives, so the picker always uses the latest
        // list.
        cardInfoViewModel.cardTypeLiveData.observe(this, cardTypeBean -> mCardTypeBean = cardTypeBean);
        cardInfoViewModel.renewLiveData.observe(this, info -> {
            // A non-zero code shows the server's message; code 0 shows the done text.
            if (info.getCode() != 0) {
                Toasting(info.getMessage());
            } else {
                Toasting(getStringRes(R.string.batch_renewal_done));
            }
        });
        // The account id from Acache is sent as a string.
        cardInfoViewModel.getCardTypeList(String.valueOf(Acache.get().getInt("accountId")));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_card_value:
                List<CardTypeBean.DataBean> types = mCardTypeBean.getData();
                // The list is still empty before the types load, so a tap then does nothing.
                if (types.isEmpty()) {
                    return;
                }
                // names keeps the index order of types, so the dialog's index maps straight back
                // to a type.
                String[] names = new String[types.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = types.get(i).getCardTypeDesc();
                }
                DialogBuild.showDialog(tvCardValue, names, getStringRes(R.string.rs100462), (index, title) -> {
                    tvCardValue.setText(title);
                    cardTypeCode = types.get(index).getCode();
                    // Only codes 1 and 12 ask for a count. Any other code hides the row, and save
                    // then sends 0.
                    rlCountYear.setVisibility(cardTypeCode == 1 || cardTypeCode == 12 ? View.VISIBLE : View.GONE);
                });
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    private void save() {
        if (cardTypeCode == 0) {
            Toasting(getStringRes(R.string.rs100463));
            return;
        }
        int count = 0;
        // The count is read only while its row is visible. This ties it to the last picked type.
        if (rlCountYear.getVisibility() == View.VISIBLE) {
            // isDigitsOnly is true for empty text, so the empty check is also needed. Input "12"
            // passes; "1a" and "" are rejected.
            if (!TextUtils.isDigitsOnly(etYear.getText()) || TextUtils.isEmpty(etYear.getText())) {
                Toasting(getStringRes(R.string.rs100469));
                return;
            }
            count = Integer.parseInt(etYear.getText().toString());
        }
        List<String> imeis = new ArrayList<>();
        // Splits on commas, trims, and drops blanks. " 123, ,456," gives [123, 456]; duplicates
        // are kept.
        for (String imei : etDevNumber.getText().toString().split(",")) {
            if (!TextUtils.isEmpty(imei.trim())) {
                imeis.add(imei.trim());
            }
        }
        // Input with no IMEI after trimming is refused before any request is made.
        if (imeis.isEmpty()) {
            Toasting(getStringRes(R.string.rs100470));
            return;
        }
        // Sends the type code, the IMEIs, the account id and the count, which is 0 for types
        // without a count row.
        cardInfoViewModel.submitRenew(cardTypeCode, imeis, Acache.get().getInt("accountId"), count);
    }
}
