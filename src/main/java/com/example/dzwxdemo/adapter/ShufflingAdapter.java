/*
 * Pager adapter over a list of drawable ids that reports a nearly endless page count and maps each
 * page back to an image by remainder.
 */
package com.example.dzwxdemo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：页数远多于图片数，第 position 页显示第 position % 图片数 张图
 */
public class ShufflingAdapter extends PagerAdapter {
    private List<Integer> mData = new ArrayList<>();

    public void setData(List<Integer> data) {
        mData = data;
        // The list is kept by reference, not copied; the notification makes the pager rebuild its
        // pages.
        notifyDataSetChanged();
    }

    public int getDataRealSize() {
        return mData.size();
    }

    @Override
    public int getCount() {
        // An empty list gives no pages, so instantiateItem never takes a remainder by zero.
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Example: with 3 images, page 7 shows image 7 % 3 = 1, the second one.
        imageView.setImageResource(mData.get(position % mData.size()));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
