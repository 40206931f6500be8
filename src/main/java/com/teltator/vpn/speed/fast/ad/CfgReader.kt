/*
 * Loads the ad settings into shared state from a Base64-encoded JSON object. The object comes from
 * remote config key "remote_d", or from the built-in encoded default when that string is empty.
 * getAd stores the click and show limits in the two static fields. It then builds, for each
 * AdPosition, a list of AdItem from the JSON array named by that position's value. Every
 * successful call replaces all positions' lists.
 */
package com.teltator.vpn.speed.fast.ad

import android.util.Base64
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.teltator.vpn.speed.fast.ad.bean.AdItem
import com.teltator.vpn.speed.fast.firebase.RemoteHelper

/**
 * cfg
 */
object CfgReader {

    /**
     * 点击数量限制
     */
    @JvmStatic
    var clickTimes = 0

    /**
     * 展示数量限制
     */
    @JvmStatic
    var showTimes = 0

    /**
     * Kotlin runs this on the first access to CfgReader, so the config is loaded once without an
     * explicit call; later calls to getAd reload it.
     */
    init {
        getAd()
    }

    /**
     * 读取广告配置，远程配置为空时使用默认配置
     */
    fun getAd() {
        // Any failure is swallowed; fields not yet read keep their last values, and every position
        // keeps its list, since the lists are only replaced once all of them are read.
        runCatching {

            val data = RemoteHelper.remoteConfig.getString("remote_d").ifEmpty {"ewogICJjbGlja1RpbWVzIjogNSwKICAic2hvd1RpbWVzIjogMzAsCiAgImxfaSI6IFsKICAgIHsKICAgICAgImlkIjogImNhLWFwcC1wdWItNjc1MzUxOTA5NTU1OTg2NC83NDMxODQxOTIzIiwKICAgICAgInByaW9yaXR5IjogMSwKICAgICAgInR5cGUiOiAxCiAgICB9LAogICAgewogICAgICAiaWQiOiAiY2EtYXBwLXB1Yi02NzUzNTE5MDk1NTU5ODY0LzgwMTgxNDkzNzgiLAogICAgICAicHJpb3JpdHkiOiAyLAogICAgICAidHlwZSI6IDEKICAgIH0sCiAgICB7CiAgICAgICJpZCI6ICJjYS1hcHAtcHViLTY3NTM1MTkwOTU1NTk4NjQvOTczOTI3NTIxOSIsCiAgICAgICJwcmlvcml0eSI6IDMsCiAgICAgICJ0eXBlIjogMQogICAgfQogIF0sCiAgImNfaSI6IFsKICAgIHsKICAgICAgImlkIjogImNhLWFwcC1wdWItNjc1MzUxOTA5NTU1OTg2NC83MTEzMTExODc3IiwKICAgICAgInByaW9yaXR5IjogMSwKICAgICAgInR5cGUiOiAxCiAgICB9LAogICAgewogICAgICAiaWQiOiAiY2EtYXBwLXB1Yi02NzUzNTE5MDk1NTU5ODY0LzY0NDMwMTIxMjEiLAogICAgICAicHJpb3JpdHkiOiAyLAogICAgICAidHlwZSI6IDEKICAgIH0sCiAgICB7CiAgICAgICJpZCI6ICJjYS1hcHAtcHViLTY3NTM1MTkwOTU1NTk4NjQvMTg2NDY1NDYyOSIsCiAgICAgICJwcmlvcml0eSI6IDMsCiAgICAgICJ0eXBlIjogMQogICAgfQogIF0sCiAgImJfaSI6IFtdLAogICJyX24iOiBbCiAgICB7CiAgICAgICJpZCI6ICJjYS1hcHAtcHViLTY3NTM1MTkwOTU1NTk4NjQvNjkyNTQwOTYxNSIsCiAgICAgICJwcmlvcml0eSI6IDEsCiAgICAgICJ0eXBlIjogMgogICAgfSwKICAgIHsKICAgICAgImlkIjogImNhLWFwcC1wdWItNjc1MzUxOTA5NTU1OTg2NC8yOTg2MTY0NjA2IiwKICAgICAgInByaW9yaXR5IjogMiwKICAgICAgInR5cGUiOiAyCiAgICB9LAogICAgewogICAgICAiaWQiOiAiY2EtYXBwLXB1Yi02NzUzNTE5MDk1NTU5ODY0LzU3NzIxMTAwNDIiLAogICAgICAicHJpb3JpdHkiOiAzLAogICAgICAidHlwZSI6IDIKICAgIH0KICBdLAogICJoX24iOiBbCiAgICB7CiAgICAgICJpZCI6ICJjYS1hcHAtcHViLTY3NTM1MTkwOTU1NTk4NjQvNTI3MjIyNzIyOCIsCiAgICAgICJwcmlvcml0eSI6IDEsCiAgICAgICJ0eXBlIjogMgogICAgfSwKICAgIHsKICAgICAgImlkIjogImNhLWFwcC1wdWItNjc1MzUxOTA5NTU1OTg2NC8zOTU5MTQ1NTU1IiwKICAgICAgInByaW9yaXR5IjogMiwKICAgICAgInR5cGUiOiAyCiAgICB9LAogICAgewogICAgICAiaWQiOiAiY2EtYXBwLXB1Yi02NzUzNTE5MDk1NTU5ODY0LzU1ODA1MzgzNTIiLAogICAgICAicHJpb3JpdHkiOiAzLAogICAgICAidHlwZSI6IDIKICAgIH0KICBdCn0"}

            // A malformed Base64 string makes decode throw IllegalArgumentException, which
            // runCatching absorbs, so nothing is changed.
            val ad = JSON.parseObject(Base64.decode(data, Base64.DEFAULT).decodeToString())
            // getIntValue gives 0 for a missing key, so a config without clickTimes sets the limit
            // to 0 rather than keeping the old value.
            clickTimes = ad.getIntValue("clickTimes")
            showTimes = ad.getIntValue("showTimes")
            AdPosition.values().map {
                // A position whose key is absent gets an empty list, and mapNotNullTo drops
                // elements that are not objects; e.g. [{"id":"a","priority":1,"type":1}, 5] yields
                // just AdItem("a",1,1), in array order, not sorted by priority.
                it to (ad.getJSONArray(it.value)
                    ?.mapNotNullTo(ArrayList()) { info ->
                        if (info is JSONObject) {
                            // A missing id reaches the non-null AdItem parameter and throws,
                            // ending the whole parse before any list is replaced.
                            val id = info.getString("id")
                            val priority = info.getIntValue("priority")
                            val type = info.getIntValue("type")
                            AdItem(id,priority,type)
                        } else
                            null
                    } ?: ArrayList())
            }.forEach { (position, list) ->
                position.list.clear()
                // The old list is cleared first, so any code still holding a reference to it sees
                // it empty.
                position.list = list
            }

        }
    }
}
