/*
 * Callback that a click handler implements to receive the tapped image item's category id and
 * title.
 */
package com.zenvitor.knowledgehindi.itemclicklistener;

public interface ImageViewClickListener {

    void ImageViewListClicked(String category_id, String title);
}
