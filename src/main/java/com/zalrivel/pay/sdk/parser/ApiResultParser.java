/*
 * Turns the version response text into an ApiResult, reading resultCode, message and a nested Data
 * object one field at a time. Every key is optional, so a missing key leaves the Java default: 0
 * for ints and null for strings.
 */
package com.zalrivel.pay.sdk.parser;

import android.text.TextUtils;

import com.zalrivel.pay.sdk.model.ApiResult;
import com.zalrivel.pay.sdk.model.UpdateInfo;

import org.json.JSONObject;

public class ApiResultParser {

    // 解析失败时返回已解析的部分结果
    public ApiResult parse(String jsonString){
    	// Stays null for null or empty input, which VersionChecker reports as a failure.
    	ApiResult item = null;
    	if(!TextUtils.isEmpty(jsonString)){
    		try {
    			// Created before parsing starts, so a JSON error still returns a non-null result
    			// holding the fields set so far.
    			item = new ApiResult();
    			JSONObject json = new JSONObject(jsonString);
    			if (json.has("resultCode")) {
    				item.code = json.getInt("resultCode");
    			}
    			
    			if (json.has("message")) {
    				item.message = json.getString("message");
    			}
    			
    			if (json.has("Data")) {
    				UpdateInfo updateInfo = new UpdateInfo();
    				// Data is read as text and parsed again, so its value must be a JSON object or
    				// that object's text form.
    				JSONObject data = new JSONObject(json.getString("Data"));
    			
    				if(data.has("sdkFileUrl")){
    					updateInfo.sdkFileUrl = data.getString("sdkFileUrl");
    				}
    				if(data.has("sdkVersionCode")){
    					updateInfo.sdkVersionCode = data.getInt("sdkVersionCode");
    				}

    				if(data.has("resourceVersionCode")){
    					updateInfo.resourceVersionCode = data.getString("resourceVersionCode");
    				}
    				
    				if(data.has("sdkMd5")){
    					updateInfo.sdkMd5 = data.getString("sdkMd5");
    				}
    				
    				if(data.has("resourceMd5")){
    					updateInfo.resourceMd5 = data.getString("resourceMd5");
    				}
    				
    				if(data.has("resourceFileUrl")){
    					updateInfo.resourceFileUrl = data.getString("resourceFileUrl");
    				}
    				
    				// Attached only after all Data fields are read, so an error inside Data leaves
    				// item.data null.
    				item.data = updateInfo;
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	
    	return item;
    }
}
