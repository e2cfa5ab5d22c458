package com.norbetro.print.ui.common;

/**
 * Page of a campus activity (activityPageUrl from the activity lists), opened like a banner page:
 * extras title, is_share and share_url (the page).
 */
public class ActivityDetailActivity extends BannerDetailActivity {
}
