/*
 * Pages through a cursor of wallpaper rows, showing each row as a zoomable photo loaded from an
 * address. getCount follows the cursor. instantiateItem moves the cursor to the page's position,
 * reads the number column, builds the address as categoryAddress plus number plus ".jpg", and
 * hands it to the shared image loader with the constructor's display options while a spinner
 * shows. setPrimaryItem tracks the page in front, reports position changes to the listener, and
 * makes a tap on that photo toggle the activity's action bar and toolbar together. No adapter
 * state is saved or restored.
 */
package com.evretor.flowerx1.fantasydreamwallpapers.zoomablePager;

import android.app.ActionBar;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evretor.flowerx1.fantasydreamwallpapers.PagerActivity;
import com.evretor.flowerx1.fantasydreamwallpapers.R;
import com.evretor.flowerx1.fantasydreamwallpapers.database.WallpaperTable;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MyZoomablePagerAdapter extends PagerAdapter {

    private LayoutInflater mInflater;

    protected final Context mContext;

    /**
     * Public and replaceable through swapCursor; while null the adapter reports zero pages.
     */
    public Cursor mCursor = null;
    public PhotoView mCurrentPhotoView;

    protected OnItemChangeListener mOnItemChangeListener;

    /**
     * Starts at -1 so the first setPrimaryItem call always counts as a change.
     */
    protected int mCurrentPosition = -1;
    public String categoryAddress;

    public interface OnItemChangeListener {
        void onItemChange(int currentPosition);
    }

    /**
     * Leaves the inflater, options and imageLoader unset, so instantiateItem works only after the
     * three-argument constructor.
     */
    public MyZoomablePagerAdapter() {
        super();
        mContext = null;
    }

    public MyZoomablePagerAdapter(Context context, Cursor cursor, String baseAddress) {
        super();
        // A prefix: for prefix P and a row whose number is 12, the page loads P12.jpg.
        this.categoryAddress = baseAddress;
        mCursor = cursor;
        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // RGB_565 stores two bytes per pixel instead of four, with no alpha channel, halving the
        // memory of each decoded bitmap.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_loadingimage)// a ressource to display in loading

                .showImageForEmptyUri(R.drawable.ic_errorimage)// a ressource to display when url is empty
                .showImageOnFail(R.drawable.ic_errorimage) // a ressource to display when there is a failure
                .cacheInMemory(true)//using cache in memory
                .cacheOnDisk(true)// using cache on disk
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build(); //making a build

        // Universal Image Loader's process-wide singleton, which the library requires to be
        // initialized before displayImage is called.
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Only the reference changes; the old cursor is not closed, and the pager reflects the new
     * count only after notifyDataSetChanged.
     */
    public void swapCursor(Cursor cursor) {
        mCursor = cursor;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        return mCursor == null ? 0 : mCursor.getCount();
    }

    DisplayImageOptions options;
    public ImageLoader imageLoader;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The pager asks only for positions 0 to getCount()-1, so the move lands on an existing
        // row.
        mCursor.moveToPosition(position);
        View imageLayout = mInflater.inflate(R.layout.item_pager_image, container, false);

        PhotoView imageView = imageLayout.findViewById(R.id.pagerImage);
        final ProgressBar spinner = imageLayout.findViewById(R.id.loading);
        // The column index is looked up by name on each call, so the cursor must include the
        // number column.
        long currentWallpaperNumber = mCursor.getLong(mCursor.getColumnIndex(WallpaperTable.COLUMN_NUMBER));
        final String imageAddress = categoryAddress + currentWallpaperNumber + ".jpg";

        // The spinner shows when loading starts and hides on both completion and failure, so it
        // never stays up after a finished load.
        imageLoader.displayImage(imageAddress, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                spinner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                switch (failReason.getType()) {
                    case IO_ERROR:
                        break;
                    case DECODING_ERROR:
                        break;
                    case NETWORK_DENIED:
                        break;
                    case OUT_OF_MEMORY:
                        break;
                    case UNKNOWN:
                        break;
                }

                // For every failure reason the spinner is hidden, and the error drawable set in
                // options is shown instead.
                spinner.setVisibility(View.GONE);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                spinner.setVisibility(View.GONE);
            }
        });

        // Added at index 0, so each new page sits beneath views already in the container.
        container.addView(imageLayout, 0);
        ((JazzyViewPager) container).setObjectForPosition(imageLayout, position);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the page view itself, so the check reduces to comparing the view
        // with that object.
        return view.equals(object);
    }

    /**
     * Together with saveState returning null, the pager keeps no adapter state across recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(ViewGroup container) {}

    @Override
    public void finishUpdate(ViewGroup container) {}
    

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager can pass a null object when there is no current page; then nothing is tracked
        // or reported.
        if (object != null) {
            super.setPrimaryItem(container, position, object);
            if (mCurrentPosition != position) {
                // The cast requires the root of item_pager_image to be a FrameLayout.
                mCurrentPhotoView = ((FrameLayout) object).findViewById(R.id.pagerImage);
                mCurrentPosition = position;
                if (mOnItemChangeListener != null) {
                    mOnItemChangeListener.onItemChange(mCurrentPosition);
                }

                // Tapping the photo toggles the action bar and toolbar
                mCurrentPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        // The context is cast to PagerActivity on each tap, so the adapter must be
                        // built with that activity as its context.
                        PagerActivity pagerActivity = (PagerActivity) mContext;
                        ActionBar actionBar = pagerActivity.getActionBar();
                        // The toolbar follows the action bar's state instead of its own, which
                        // keeps the two in step.
                        boolean isBarVisible = actionBar.isShowing();

                        if (isBarVisible) {
                            actionBar.hide();
                            pagerActivity.myToolbar.setVisibility(View.GONE);

                        } else {
                            actionBar.show();
                            pagerActivity.myToolbar.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /** Return the current position */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        mOnItemChangeListener = listener;
    }


}
