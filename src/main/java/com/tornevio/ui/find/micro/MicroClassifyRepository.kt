/*
 * Each repository instance creates a CultureApi client through HttpService.generateWithHeader when
 * constructed.
 */
package com.tornevio.ui.find.micro

import com.tornevio.api.CultureApi
import com.tornevio.http.HttpService

/**
 * @Description 文化版块数据仓库
 *
 */
class MicroClassifyRepository : MicroClassifyContract.Repository {

    private var cultureClassifyApi: CultureApi =  HttpService.generateWithHeader(CultureApi::class.java)
}
