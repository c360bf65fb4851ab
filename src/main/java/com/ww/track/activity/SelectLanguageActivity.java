package com.ww.track.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.wanway.utils.adapter.recyclerview.CommonAdapter;
import com.wanway.utils.adapter.recyclerview.base.ViewHolder;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.wanway.utils.common.StatusBarUtil;
import com.ww.appcore.bean.MessageResult;
import com.ww.appcore.net.utils.ProgDiagObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.appcore.through.EnvUtil;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.LanguageUtil;
import com.ww.track.utils.ToolBarManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Chooses the app's language. Opened with "isSelectIp" (the login screen's country chooser) each
 * row is a country: the choice stores its language and its server address, which
 * LanguageUtil.changeIp makes the base address, and returns result code 1001. Opened from the Mine
 * tab (which closes the main screen) the choice stores the language, tells the server the
 * language of the push texts, and opens the main screen again in it.
 */
public class SelectLanguageActivity extends BaseActivity {

    public static final int RESULT_IP_CHANGED = 1001;

    /**
     * Languages with a country each, as LanguageUtil reads them: the country list stores the whole
     * code, the language list the language alone ("en").
     */
    private static final List<String> LANGUAGES = Arrays.asList("zh", "en_US", "es_ES", "ru_RU", "mn_MN");
    /**
     * The server of the mainland (Chinese) accounts and the one of all other countries.
     */
    private static final String SERVER_CHINA = "https://cn.tracking-host.example/";
    private static final String SERVER_GLOBAL = "https://www.tracking-host.example/";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private boolean isSelectIp;
    private String selected;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_language;
    }

    @Override
    public void initView() {
        isSelectIp = getIntent().getBooleanExtra("isSelectIp", false);
        selected = Acache.get().getLanguage("language");
        StatusBarUtil.setStatusBarColor(this, getColorRes(R.color.white));
        ToolBarManager manager = new ToolBarManager(this, mToolbar);
        manager.showBackIcon(true);
        manager.setTitle(getStringRes(isSelectIp ? R.string.launch_country_choice : R.string.language_choice));
        Locale appLocale = LanguageUtil.getLocaleByLanguage(selected);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new CommonAdapter<String>(this, R.layout.layout_switch_item, LANGUAGES) {
            @Override
            public void convert(ViewHolder holder, String language, int position) {
                Locale locale = LanguageUtil.getLocaleByLanguage(language);
                // a country in the app's language, or a language in its own
                holder.setText(R.id.title_tv, isSelectIp ? locale.getDisplayCountry(appLocale) : locale.getDisplayLanguage(locale));
                String code = isSelectIp ? language : locale.getLanguage();
                holder.setVisible(R.id.right_icon, code.equals(selected));
                holder.setVisible(R.id.line, position != LANGUAGES.size() - 1);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        choose(code);
                    }
                });
            }
        });
    }

    private void choose(String language) {
        Acache.get().setCache("language", language);
        if (isSelectIp) {
            Acache.get().setCache("language_ip", "zh".equals(language) ? SERVER_CHINA : SERVER_GLOBAL);
            LanguageUtil.changeIp();
            setResult(RESULT_IP_CHANGED);
            finish();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("lang", language);
        map.put("token", Acache.get().getString(EnvUtil.isDomestic() ? "deviceToken" : "deviceToken_fcm"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        RetrofitUtil.getNetSrvice()
                .updateLang(body)
                .compose(RxHelper.<MessageResult>observableIO2Main(this))
                .subscribe(new ProgDiagObserver<MessageResult>(this) {
                    @Override
                    public void onSuccess(MessageResult result) {
                        moveTo(MainActivity.class, true);
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("updateLang ==>" + msg);
                        moveTo(MainActivity.class, true);
                    }
                });
    }

    /**
     * The Mine tab closed the main screen to open this one: going back opens it again.
     */
    @Override
    public void onBackPressed() {
        if (isSelectIp) {
            super.onBackPressed();
        } else {
            moveTo(MainActivity.class, true);
        }
    }
}
