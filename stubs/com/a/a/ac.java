/*
 * Stand-in for the app's obfuscated image loader facade com.a.a.ac (the real one is not served). It hands each call
 * on to Picasso 2.5.2: ac.a(context) is the loader, a(uri) starts a request, a(resId) sets its placeholder,
 * a(view, callback) loads it into the view, and a(view) cancels the view's request.
 */
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ac {

    private final Picasso picasso;

    private ac(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ac a(Context context) {
        return new ac(Picasso.with(context));
    }

    public Request a(String uri) {
        return new Request(picasso.load(uri));
    }

    public void a(ImageView view) {
        picasso.cancelRequest(view);
    }

    /** One pending image request. */
    public static class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        public Request a(int placeholderResId) {
            creator.placeholder(placeholderResId);
            return this;
        }

        public void a(ImageView view, Callback callback) {
            creator.into(view, callback);
        }
    }
}
