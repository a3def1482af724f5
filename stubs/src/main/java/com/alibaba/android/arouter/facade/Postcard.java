// Stand-in for com.alibaba.android.arouter.facade.Postcard (arouter-api): the served arouter-api resolves no
// route here (see launcher.ARouter). A path plus a Bundle: a Fragment target is created with the bundle as its
// arguments and returned; an Activity target is started with the bundle as extras; an unknown path gives null.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras = bundle;
        }
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        String className = ARouter.findClassName(path);
        if (className == null) {
            return null;
        }
        Class<?> target;
        try {
            target = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        if (Fragment.class.isAssignableFrom(target)) {
            try {
                Fragment fragment = (Fragment) target.newInstance();
                fragment.setArguments(extras);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create fragment " + className, e);
            }
        }
        if (Activity.class.isAssignableFrom(target)) {
            Context from = context != null ? context : ARouter.getContext();
            if (from == null) {
                throw new IllegalStateException("ARouter.init(application) was not called");
            }
            Intent intent = new Intent(from, target);
            intent.putExtras(extras);
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
        }
        return null;
    }
}
