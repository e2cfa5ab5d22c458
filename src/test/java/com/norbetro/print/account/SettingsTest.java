/*
 * Opens settings from the Mine tab and checks the version line, the help page on the local test
 * server, the rules page and cache clearing.
 */
package com.norbetro.print.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.SettingActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings and the help and rules pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountTestBase {

    @Test
    public void settingsOpensHelpAndRulesPagesAndClearsTheCache() throws Exception {
        MainActivity main = signIn();
        click(mineTab(main), R.id.ll_setting);
        SettingActivity settings = next(SettingActivity.class);
        assertEquals("设置", text(settings, R.id.tv_title));
        // Only the prefix is checked, since the version number itself comes from the build.
        assertTrue(text(settings, R.id.tvCurrentVersion).startsWith("当前版本号 "));

        click(settings, R.id.tv_help);
        WebviewActivity help = next(WebviewActivity.class);
        assertEquals("帮助", text(help, R.id.tv_title));
        String page = ((ProgressWebView) help.findViewById(R.id.wvActivity)).getUrl();
        // The help page is loaded from the local test server, whose port changes between runs.
        assertTrue(page, page.startsWith("http://127.0.0.1:" + server.getPort() + "/h5issue_page/help.html"));
        // Fetching the page shows that the server really serves help content at that address.
        assertTrue(get(page).contains("帮助"));

        click(settings, R.id.tvlebi);
        WebviewActivity rules = next(WebviewActivity.class);
        assertEquals("乐币规则", text(rules, R.id.tv_title));

        // Clearing the cache asks first, and the toast only appears after confirming.
        click(settings, R.id.tvClearCache);
        confirm(settings);
        waitForToast("清除完毕");
    }
}
