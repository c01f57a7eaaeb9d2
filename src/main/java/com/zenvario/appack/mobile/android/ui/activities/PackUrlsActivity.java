/*
 * Lists one pack's URLs, either its links to other packs or its plain links, and acts on the one
 * the user taps. show passes the pack id and the ordinal of a ListType, and onCreate turns these
 * back into the pack and the filtered list that feed PackUrlAdapter. A tap either downloads the
 * pack the URL points to, opens embeddable content in ViewUrlActivity, or hands the URL to an
 * outside viewer.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.json.PackUrl;
import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.managers.PackDownloadManager;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.system.PackCacheUpdaterService;
import com.zenvario.appack.mobile.android.system.SystemStatus;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;
import com.zenvario.appack.mobile.android.ui.adapters.PackUrlAdapter;
import com.zenvario.appack.service.Analytics;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PackUrlsActivity extends BaseActivity {

    final static private String EXTRA_PACK_ID = "extra_pack_id";

    final static private String EXTRA_LIST_TYPE = "extra_list_type";

    private ListView _listPackUrls;

    private PackUrlAdapter _packUrlAdapter;

    private PackEntity _pack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pack_urls);

        setHeader(R.string.pack_links, true, true, false, false);

        Integer packId = getIntent().getIntExtra(EXTRA_PACK_ID, -1);
        // The list type travels as its ordinal, so reordering ListType changes what existing
        // intents mean. A missing extra gives 0, which is PACKS.
        ListType listType = ListType.values()[(int) getIntent().getIntExtra(EXTRA_LIST_TYPE, 0)];

        _pack = PackManager.fetchPack(this, packId);

        List<PackUrl> links;

        switch (listType) {
            case PACKS:
                links = _pack.getPackUrls().getPackLinksOnly();
                break;

            // Any value other than PACKS shows plain links only.
            case LINKS:
            default:
                links = _pack.getPackUrls().getLinksOnly();
                break;
        }

        // Fill links list
        _listPackUrls = WidgetHelper.getWidget(this, R.id.listPackUrls, ListView.class);
        _packUrlAdapter = new PackUrlAdapter(this, R.layout.pack_url_row, links);
        _listPackUrls.setAdapter(_packUrlAdapter);
        _listPackUrls.setOnItemClickListener(_listPackUrls_ItemClick);
    }

    private AdapterView.OnItemClickListener _listPackUrls_ItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> aAdapter, View view, int position,
                                long id) {
            ListView listView = (ListView) aAdapter;
            PackUrlAdapter adapter = (PackUrlAdapter) listView.getAdapter();

            Intent intent;
            PackUrl packUrl = adapter.getItem(position);
            String packCode = SystemStatus.extractValidPackId(packUrl.getUrl());
            // A URL that yields a pack code starts that pack's download and the cache updater
            // service instead of opening the URL itself.
            if (packCode != null) {
                PackDownloadManager.download(PackUrlsActivity.this, packCode);
                startService(new Intent(PackUrlsActivity.this, PackCacheUpdaterService.class));
            } else if (AppPackApplication.isEmbeddableLinkType(packUrl.getType())) {
                String title;

                // Uses the link's own name as the viewer title when present, else the pack name.
                if (StringUtils.isNotEmpty(packUrl.getName())) {
                    title = packUrl.getName();
                } else {
                    title = _pack.getName();
                }

                ViewUrlActivity.show(PackUrlsActivity.this, packUrl.getUrl(), title);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(packUrl.getUrl()));
                startActivity(intent);
            }

            // Recorded for every tap, whichever branch handled it.
            Analytics.get().trackLink(_pack, packUrl);
        }

    };

    public enum ListType {
        PACKS, LINKS
    }

    public static void show(Activity context, PackEntity pack, ListType listType) {
        Intent intent = new Intent(context, PackUrlsActivity.class);
        intent.putExtra(PackUrlsActivity.EXTRA_PACK_ID, pack.getEntityId());
        intent.putExtra(PackUrlsActivity.EXTRA_LIST_TYPE, listType.ordinal());
        context.startActivity(intent);
    }

}
