// Stand-in for SafeWebViewBridge (cn.pedant.SafeWebViewBridge): a WebChromeClient that gives the
// page a JavaScript object named injectedName whose functions call the public static methods of
// injectedCls (each takes the WebView first, then the page's arguments). A call goes through
// prompt(): the page sends {method, types, args} as JSON and gets back {code, result}.
package cn.pedant.SafeWebViewBridge;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

public class InjectedChromeClient extends WebChromeClient {
    private static final String CALL_MARK = "SafeWebViewBridgeCall:";

    private final String mInjectedName;
    private final Class mInjectedCls;
    private final String mInjectJs;
    private boolean mInjected;

    public InjectedChromeClient(String injectedName, Class injectedCls) {
        mInjectedName = injectedName;
        mInjectedCls = injectedCls;
        mInjectJs = buildJs();
    }

    private String buildJs() {
        Set<String> names = new LinkedHashSet<>();
        for (Method m : mInjectedCls.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getParameterTypes().length > 0
                    && WebView.class.isAssignableFrom(m.getParameterTypes()[0])) {
                names.add(m.getName());
            }
        }
        // A function passed from the page reaches Java as null here, because JSON.stringify writes
        // a function in an array as null and convert keeps null. The library instead hands such an
        // argument to the Java method as a JsCallback it can call back later.
        StringBuilder js = new StringBuilder("javascript:(function(){if(window.").append(mInjectedName)
                .append(")return;var call=function(method,a){var args=Array.prototype.slice.call(a);"
                        + "var types=args.map(function(x){return x===null?'null':typeof x;});"
                        + "var r=prompt('").append(CALL_MARK).append("'+JSON.stringify({method:method,types:types,args:args}));"
                        + "try{var o=JSON.parse(r);return o.result;}catch(e){return undefined;}};window.")
                .append(mInjectedName).append("={");
        boolean first = true;
        for (String name : names) {
            if (!first) {
                js.append(',');
            }
            first = false;
            js.append(name).append(":function(){return call('").append(name).append("',arguments);}");
        }
        js.append("};})();");
        return js.toString();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress <= 25) {
            mInjected = false;
        } else if (!mInjected) {
            view.loadUrl(mInjectJs);
            mInjected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message == null || !message.startsWith(CALL_MARK)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        result.confirm(call(view, message.substring(CALL_MARK.length())));
        return true;
    }

    private String call(WebView view, String json) {
        JSONObject answer = new JSONObject();
        try {
            JSONObject request = new JSONObject(json);
            String name = request.getString("method");
            JSONArray args = request.optJSONArray("args");
            int count = args == null ? 0 : args.length();
            for (Method m : mInjectedCls.getMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (!m.getName().equals(name) || !Modifier.isStatic(m.getModifiers()) || params.length != count + 1) {
                    continue;
                }
                Object[] values = new Object[count + 1];
                values[0] = view;
                boolean fits = true;
                for (int i = 0; i < count && fits; i++) {
                    Object value = args.isNull(i) ? null : args.get(i);
                    values[i + 1] = convert(value, params[i + 1]);
                    fits = values[i + 1] != null || value == null;
                }
                if (!fits) {
                    continue;
                }
                Object result = m.invoke(null, values);
                answer.put("code", 200);
                answer.put("result", result == null ? JSONObject.NULL : result);
                return answer.toString();
            }
            answer.put("code", 500);
            answer.put("result", "no method " + name + " with " + count + " arguments");
        } catch (Exception e) {
            try {
                answer.put("code", 500);
                answer.put("result", String.valueOf(e));
            } catch (Exception ignored) {
                // org.json only throws for non-finite numbers
            }
        }
        return answer.toString();
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) {
                return n.intValue();
            }
            if (type == long.class || type == Long.class) {
                return n.longValue();
            }
            if (type == double.class || type == Double.class) {
                return n.doubleValue();
            }
            if (type == float.class || type == Float.class) {
                return n.floatValue();
            }
        }
        if (value instanceof Boolean && (type == boolean.class || type == Boolean.class)) {
            return value;
        }
        if (type.isInstance(value)) {
            return value;
        }
        return null;
    }
}
