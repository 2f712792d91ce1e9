package com.beldetor.library.util.permission;

import android.content.Context;
import android.text.TextUtils;

import com.beldetor.library.util.Utils;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/***
 * 权限说明: asked again after a refusal, the user is told why; OK asks once more, cancel ends
 * the request as denied.
 */
public final class DefaultRationale implements Rationale {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        String message = String.format("我们需要以下权限才能正常使用：\n\n%1$s", TextUtils.join("\n", Permission.transformText(context, permissions)));
        Utils.fullAlert(context, message, new Utils.AlertFullCallback() {
            @Override
            public void okAlert() {
                executor.execute();//继续请求
            }

            @Override
            public void cancelAlert() {
                executor.cancel();//取消
            }
        });
    }
}
