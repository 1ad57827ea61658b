package com.evrafen.yingao.offers;

interface ConfigCallback {
    /**
     * 网络请求结果回调
     * 
     * @param resultS
     *            //返回的广告数据
     * 
     * @param useCache
     *            //是否使用缓存
     * 
     * @param resultCode
     *            //结果码
     * 
     * @param errorMessage
     *            //错误信息
     */
    void onConfigResult(String resultS, boolean isSuccess, int resultCode,
			String errorMessage, String hintText, boolean useCache);
}
