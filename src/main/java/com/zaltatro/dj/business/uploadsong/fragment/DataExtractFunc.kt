/*
 * Stateless Rx mapping that unwraps an HttpResponse2 into its data list of UgcSong.
 */
package com.zaltatro.dj.business.uploadsong.fragment

import f.j.d.net.bean.HttpResponse2

import rx.functions.Func1

import ugc.api.UgcSong

object DataExtractFunc : Func1<HttpResponse2<List<UgcSong>>, List<UgcSong>> {
    override fun call(httpResponse2: HttpResponse2<List<UgcSong>>): List<UgcSong> {
        return httpResponse2.data
    }
}
