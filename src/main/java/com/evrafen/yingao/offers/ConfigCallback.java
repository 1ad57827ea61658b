package com.evrafen.yingao.offers;

interface ConfigCallback {
    /**
     * 网络请求结果回调
     * 
     * @param adJson
     *            //返回的广告数据
     * 
     * @param showResult
     *            //是否显示这次的广告数据（已先显示缓存时不显示）
     * 
     * @param resultCode
     *            //结果码
     * 
     * @param errorMessage
     *            //错误信息
     */
    void onConfigResult(String adJson, boolean isSuccess, int resultCode,
			String errorMessage, String hintText, boolean showResult);
}
