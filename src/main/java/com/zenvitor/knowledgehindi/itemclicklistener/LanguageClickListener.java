/*
 * Callback through which a handler receives the language string picked by a click.
 */
package com.zenvitor.knowledgehindi.itemclicklistener;

public interface LanguageClickListener {
    void LanguageClicked(String lang);
}
