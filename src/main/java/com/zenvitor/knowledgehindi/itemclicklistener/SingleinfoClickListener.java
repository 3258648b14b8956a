/*
 * Callback that hands the clicked info item's id and its category to whoever implements it.
 */
package com.zenvitor.knowledgehindi.itemclicklistener;

public interface SingleinfoClickListener {
    void SingleinfoClicked(String info_id,String category);
}
