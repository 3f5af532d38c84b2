/*
 * Pages through the chosen pictures, giving each page a zoomable image and an editable
 * description. The page count is read from the activity's chosen list on each call. Each new page
 * is filled from the picture at its position, and description edits are written back to that
 * picture as they are typed. Attached pages are tracked in the fragment's list, and the
 * page-change callbacks do nothing.
 */
package com.belreria.android.chat.sender.pictures;

import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belreria.android.R;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.file.FileInfo;

import uk.co.senab.photoview.PhotoView;

class GalleryAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    final ChatPictureSubmitFragment fragment;

    GalleryAdapter(ChatPictureSubmitFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View currentView = LayoutInflater.from(fragment.activity).inflate(R.layout.chat_picture_sent_viewpager_item, container, false);

        final PhotoView photoView = (PhotoView) currentView.findViewById(R.id.img_PhotoViewPreviewPicture);

        final EditText descEdit = (EditText) currentView.findViewById(R.id.input);
        // The watcher is attached before readPicture fills the field, so setting the saved
        // description also fires it once with the stored text.
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed blank text is ignored, so clearing the field keeps the earlier
                // description. The text is stored on the picture this page shows.
                String desc = s.toString().trim();
                if (!TextUtils.isEmpty(desc)) {
                    FileInfo fileInfo = fragment.activity.getChosenPicture(position);
                    fileInfo.setDesc(desc);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The version check is needed because setLayerType only exists from API 11 on.
            photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        readPicture(new GalleryViewHolder(this, photoView, descEdit), position);

        container.addView(currentView);
        fragment.unRecycledView.add(currentView);
        return currentView;
    }

    @Override
    public int getCount() {
        return fragment.activity.getChosenCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity match decides
        // which object owns which view.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is removed from both the container and the fragment's attached list, which
        // keeps the two in step.
        View view = (View) object;
        if (view != null) {
            container.removeView(view);
            fragment.unRecycledView.remove(view);
        }

    }

    private void readPicture(GalleryViewHolder holder, int position) {
        FileInfo fileInfo = fragment.activity.getChosenPicture(position);
        // A null picture leaves the page's fields untouched.
        if (fileInfo != null && holder != null) {

            if (holder.descEdit != null) {
                holder.descEdit.setVisibility(View.VISIBLE);
                holder.descEdit.setText(fileInfo.getDesc());
            }
            // The image loads from the wrapped path only when a raw path exists, and the
            // description is shown either way.
            if (fileInfo.getPath() != null) {
                ImageUtil.displayImage(
                        fileInfo.getWrapPath(),
                        holder.photoView);
            }
        }

    }
}
