/*
 * Runs once when the process starts, in a fixed order. The context first goes to OnAirConsts,
 * SpManager and RippleApi, then to the router. After that comes the NineGridView image loader, and
 * last of all eight services are registered under their interfaces.
 */
package com.evterio.lingchuan;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.RippleApi;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.CommentImpl;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.ChatImpl;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.log.LogImpl;
import com.evterio.base.service.log.channel.ChannelReportImpl;
import com.evterio.base.service.log.channel.IChannelReport;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.InteractImpl;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.service.sensorsdata.SensorsImpl;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareImpl;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.service.userdata.UserDataImpl;
import com.evterio.base.ui.image.ImageBinder;
import com.lzy.ninegrid.NineGridView;

/**
 * Starts the program: hands the context to the base library, creates each service implementation and
 * registers it, and initialises the router.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The context-taking inits come before the service registrations, so each implementation
        // is constructed after them.
        OnAirConsts.init(this);
        SpManager.getInstance().init(this);
        RippleApi.getInstance().init(this);
        ARouter.init(this);
        // Every picture a NineGridView loads is handed to ImageBinder.bind, together with its url
        // and the default_img drawable.
        NineGridView.setImageLoader((context, imageView, url) -> ImageBinder.bind(imageView, url, R.drawable.default_img));
        // Each line pairs an interface class with one new implementation instance. All of this
        // runs in Application.onCreate, before any activity starts.
        IService.register(IUserData.class, new UserDataImpl());
        IService.register(IChat.class, new ChatImpl());
        IService.register(ILog.class, new LogImpl());
        IService.register(IChannelReport.class, new ChannelReportImpl());
        IService.register(IComment.class, new CommentImpl());
        IService.register(IInteract.class, new InteractImpl());
        IService.register(ISensors.class, new SensorsImpl());
        IService.register(IShare.class, new ShareImpl());
    }
}
