// Stand-in for com.alibaba.android.arouter.facade.Postcard (arouter-api), whose routes are not found in this build (see launcher.ARouter).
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

    public Postcard with(Bundle bundle) {
        extras = bundle;
        return this;
    }

    public Object navigation() {
        return navigation(ARouter.getContext());
    }

    /** A Fragment target is returned with the bundle as arguments, an Activity target started with it as extras; null for an unknown path. */
    public Object navigation(Context context) {
        String name = ARouter.findClassName(path);
        if (name == null) return null;
        try {
            Class<?> target = Class.forName(name);
            if (Fragment.class.isAssignableFrom(target)) {
                Fragment fragment = (Fragment) target.newInstance();
                fragment.setArguments(extras);
                return fragment;
            }
            Intent intent = new Intent(context, target).putExtras(extras);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
