/*
 * Fills ARouter's route table with the two activity routes of group "ar". Each path maps to a
 * RouteMeta holding the activity class, the same path, the group name and a map from extra name to
 * the TypeKind ordinal of its type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.book.keep.activity.VideoActivity;
import com.book.keep.home.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "ar" (the @Route paths of MainActivity and VideoActivity), with the string
 * extras their injectors read.
 */
public class ARouter$$Group$$ar implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    Map<String, Integer> mainParams = new HashMap<>();
    // The extra under MainActivity.KEY_CMD is declared a string, so it is typed by that constant's
    // value rather than by a literal.
    mainParams.put(MainActivity.KEY_CMD, TypeKind.STRING.ordinal());
    // In RouteMeta.build the last two arguments are the priority (-1) and the extra flags
    // (Integer.MIN_VALUE).
    atlas.put("/ar/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/ar/activity/main", "ar", mainParams, -1, Integer.MIN_VALUE));
    Map<String, Integer> videoParams = new HashMap<>();
    // A literal key: it must equal the field name VideoActivity's injector reads, or the extra is
    // not delivered.
    videoParams.put("videoUrl", TypeKind.STRING.ordinal());
    atlas.put("/ar/activity/video", RouteMeta.build(RouteType.ACTIVITY, VideoActivity.class, "/ar/activity/video", "ar", videoParams, -1, Integer.MIN_VALUE));
  }
}
