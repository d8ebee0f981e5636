/*
 * Sends a request through the inherited send call and turns its callbacks into ResponseListener
 * events: start, then finish followed by success, failure or error. On success the raw text goes
 * to createResponse, and the built response's isSuccess chooses between onSuccess and onFailure,
 * which also gets the error code and message. A null listener drops every callback.
 */
package cn.velvabex.moxin.mxmp.extend.reader;

import android.content.Context;
import android.util.Log;

import cn.velvabex.moxin.mxmp.extend.http.HttpCallback;
import cn.velvabex.moxin.mxmp.extend.net.BaseResponse;
import cn.velvabex.moxin.mxmp.extend.net.ResponseListener;
import cn.velvabex.moxin.mxmp.extend.volley.BaseRequest;

public class DataLoader<T extends BaseResponse>  extends BaseRequest {
    public DataLoader(Context context) {
        super(context);
    }

    public void load(final ResponseListener<T> listener){

        super.send(new HttpCallback() {

            @Override
            public void onStart(Object tag) {
                if(listener!=null)
                    listener.onStart();
            }

            @Override
            public void onSuccess(Object response) {
                if(listener==null)
                    return;
                // onFinish is reported before the text is parsed, so the listener hears of the end
                // before success or failure.
                listener.onFinish();
                // Concatenation turns a null response into the text "null" instead of throwing.
                T result=createResponse(response+"");
                Log.i("back",""+response);
                if (result.isSuccess()) {
                    listener.onSuccess(result);
                }else {
                    listener.onFailure(result,result.getErrorCode(),result.getErrorMsg());
                }
            }

            @Override
            public void onError(Object error) {
                if(listener==null)
                    return;
                listener.onFinish();
                listener.onError(error);
            }
        },true);

    }

    /**
     * Subclasses override this to build another BaseResponse type; the default unchecked cast only
     * holds when T is JsonResponse or a supertype of it.
     */
    public T createResponse(String result){
        return (T) new JsonResponse(result);
    }

    @Override
    public String getUrl(){
        return null;
    }

}
