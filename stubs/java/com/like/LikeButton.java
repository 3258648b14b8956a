// Stand-in for the LikeButton library (com.like), which no registry serves: a toggle that shows
// its state by colour and tells its OnLikeListener on each tap.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LikeButton extends TextView implements View.OnClickListener {
    private OnLikeListener onLikeListener;
    private boolean liked;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        showState();
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    @Override
    public void onClick(View view) {
        liked = !liked;
        showState();
        if (onLikeListener == null) {
            return;
        }
        if (liked) {
            onLikeListener.liked(this);
        } else {
            onLikeListener.unLiked(this);
        }
    }

    private void showState() {
        setBackgroundColor(liked ? 0xFFC62828 : 0xFFE0E0E0);
        setTextColor(liked ? Color.WHITE : Color.BLACK);
    }
}
