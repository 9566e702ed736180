/*
 * Builds the wallpaper pager screen. onCreate sets up the image loader and queries every wallpaper
 * row through the content provider. It hands that cursor and the base address string to the
 * adapter, which reports page changes back through onItemChange to set the action bar title. A
 * banner helper wraps the ad container and is refreshed once at creation. The lifecycle callbacks
 * then forward resume, pause and destroy to that helper.
 */
package com.evretor.flowerx1.fantasydreamwallpapers;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.evretor.flowerx1.fantasydreamwallpapers.Utils.AdViewHelper;
import com.evretor.flowerx1.fantasydreamwallpapers.contentprovider.MyContentProvider;
import com.evretor.flowerx1.fantasydreamwallpapers.zoomablePager.JazzyViewPager;
import com.evretor.flowerx1.fantasydreamwallpapers.zoomablePager.MyZoomablePagerAdapter;
import com.google.android.gms.ads.AdSize;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's start: pages through every wallpaper of the database, with a banner above them.
 */
public class PagerActivity extends Activity implements MyZoomablePagerAdapter.OnItemChangeListener {

    // Hidden and shown together with the action bar by a tap on the photo.
    public View myToolbar;

    private MyZoomablePagerAdapter mAdapter;
    private AdViewHelper mAdViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        myToolbar = findViewById(R.id.myToolbar);

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // A null projection, selection and sort order asks for all columns of every row. The
        // cursor is handed to the adapter and stays open here.
        Cursor cursor = getContentResolver().query(MyContentProvider.CONTENT_URI_WALLPAPER,
                null, null, null, null);
        mAdapter = new MyZoomablePagerAdapter(this, cursor, getString(R.string.base_address));
        mAdapter.setOnItemChangeListener(this);
        ((JazzyViewPager) findViewById(R.id.pager)).setAdapter(mAdapter);

        mAdViewHelper = new AdViewHelper(this, findViewById(R.id.adViewContainer),
                AdSize.BANNER, getString(R.string.banner_ad_unit_id));
        mAdViewHelper.refresh();
    }

    @Override
    public void onItemChange(int currentPosition) {
        // Positions are zero-based while the title is one-based, so position 1 with six rows shows
        // "2/6".
        getActionBar().setTitle((currentPosition + 1) + "/" + mAdapter.getCount());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdViewHelper.resume();
    }

    @Override
    protected void onPause() {
        // The helper is paused before super.onPause and destroyed before super.onDestroy, while
        // resume reaches it only after super.onResume.
        mAdViewHelper.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAdViewHelper.destroy();
        super.onDestroy();
    }
}
