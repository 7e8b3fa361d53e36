package com.taobao.android.abilitykit;

import com.taobao.tao.stream.MtopStreamResponse;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Null input yields a new, unfilled response, so callers always receive a non-null object.
 */
public final class AKAbilityEngineConfig {
    public static MtopStreamResponse convertStreamResponse(MtopResponse mtopResponse) {
        MtopStreamResponse mtopStreamResponse = new MtopStreamResponse();
        if (mtopResponse == null) {
            return mtopStreamResponse;
        }
        mtopResponse.getOriginFastJsonObject();
        mtopResponse.getApi();
        mtopResponse.getV();
        mtopResponse.getBytedata();
        mtopResponse.getRetMsg();
        mtopResponse.getRetCode();
        mtopResponse.getHeaderFields();
        mtopResponse.getRet();
        mtopResponse.getStreamModeData();
        mtopResponse.getMtopStat();
        return mtopStreamResponse;
    }
}
