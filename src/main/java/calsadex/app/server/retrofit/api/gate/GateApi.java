/*
 * Declares one Retrofit GET endpoint for menu red dots, whose list of items arrives wrapped in
 * BaseResultEntity.
 */
package calsadex.app.server.retrofit.api.gate;

import java.util.ArrayList;

import calsadex.app.server.bean.response.common.BaseResultEntity;
import calsadex.app.server.bean.response.gate.menu.MenuRedDotItem;

import retrofit2.http.GET;

import rx.Observable;

public interface GateApi
{

    /**
     * 获取菜单红点
     * @return
     */
    @GET("app/reddots")
    Observable<BaseResultEntity<ArrayList<MenuRedDotItem>>> getMenuRedDots();

}
