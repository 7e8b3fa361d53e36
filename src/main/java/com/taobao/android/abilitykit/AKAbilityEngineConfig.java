/*
 * Copies every field of an MTOP response into a new stream response, so code that expects the
 * stream type gets the same api, version, body, return codes, headers and statistics.
 */
package com.taobao.android.abilitykit;

import com.taobao.tao.stream.MtopStreamResponse;

import mtopsdk.mtop.domain.MtopResponse;

public final class AKAbilityEngineConfig {
    public static MtopStreamResponse convertStreamResponse(MtopResponse mtopResponse) {
        MtopStreamResponse mtopStreamResponse = new MtopStreamResponse();
        // A null input still yields a fresh, unfilled stream response instead of null, so callers
        // never have to null-check the result.
        if (mtopResponse == null) {
            return mtopStreamResponse;
        }
        mtopStreamResponse.originFastJsonObject = mtopResponse.getOriginFastJsonObject();
        mtopStreamResponse.api = mtopResponse.getApi();
        mtopStreamResponse.v = mtopResponse.getV();
        mtopStreamResponse.bytedata = mtopResponse.getBytedata();
        mtopStreamResponse.retMsg = mtopResponse.getRetMsg();
        mtopStreamResponse.retCode = mtopResponse.getRetCode();
        mtopStreamResponse.headerFields = mtopResponse.getHeaderFields();
        mtopStreamResponse.ret = mtopResponse.getRet();
        mtopStreamResponse.streamModeData = mtopResponse.getStreamModeData();
        mtopStreamResponse.mtopStat = mtopResponse.getMtopStat();
        return mtopStreamResponse;
    }
}
