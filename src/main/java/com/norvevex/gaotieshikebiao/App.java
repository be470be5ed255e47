/*
 * Application entry point that builds shared state once per process. It prepares caches and the
 * activity stack, creates the AppModel and builds Retrofit service proxies. It then registers
 * router groups before initializing ARouter. The services and appModel are public fields that
 * screens read, as WXPayEntryActivity does through app(). Startup fails with IllegalStateException
 * if a route group cannot be instantiated.
 */
package com.norvevex.gaotieshikebiao;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.*;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;

import core.shared.app.model.AppModel;
import core.shared.app.service.*;
import core.shared.app.util.*;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import java.util.*;

public class App extends Application {
    public AppModel appModel;
    public AdminService adminService;
    public UserService userService;
    public FlightService flightService;
    public HotelService hotelService;
    public OrderService orderService;
    public RailwayService railwayService;
    public PayService payService;

    @Override
    public void onCreate() {
        super.onCreate();
        CacheUtils.init(this);
        ActivityStack.getInstance().attach(this);
        // AppModel is created before LocationHelper.init because that call receives it.
        appModel = new AppModel(this);
        LocationHelper.init(this, appModel);
        Retrofit api = retrofit(getString(R.string.api_base_url));
        adminService = api.create(AdminService.class);
        userService = api.create(UserService.class);
        flightService = api.create(FlightService.class);
        hotelService = api.create(HotelService.class);
        orderService = api.create(OrderService.class);
        payService = api.create(PayService.class);
        // RailwayService gets its own Retrofit built on railway_base_url; the other six services
        // share the api_base_url instance.
        railwayService = retrofit(getString(R.string.railway_base_url)).create(RailwayService.class);
        try {
            registerRoutes(new ARouter$$Root$$arouterapi());
            registerRoutes(new ARouter$$Root$$app());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // ARouter.init runs only after the groups from both roots are registered.
        ARouter.init(this);
    }

    /**
     * Each Retrofit converts bodies with the shared Jackson mapper from JsonUtils and lets service
     * methods return RxJava2 types.
     */
    private static Retrofit retrofit(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(JsonUtils.getInstance().getMapper())).build();
    }

    /**
     * Lets the root fill a map of group name to group class, then instantiates each class through
     * its public no-arg constructor and registers it with LogisticsCenter. An empty map registers
     * nothing.
     */
    private static void registerRoutes(IRouteRoot root) throws ReflectiveOperationException {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        root.loadInto(groups);
        for (Map.Entry<String, Class<? extends IRouteGroup>> e : groups.entrySet())
            LogisticsCenter.addRouteGroupDynamic(e.getKey(), e.getValue().getConstructor().newInstance());
    }
}
