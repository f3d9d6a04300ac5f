// Page side of the JsBridge stand-in (stubs/java/com/github/lzyzsd/jsbridge/BridgeUtil.java
// describes the protocol). Loaded once per page; a second load does nothing.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var defaultHandler = null;
    var nextId = 1;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    function send(message) {
        frame.src = 'yy://message/' + encodeURIComponent(JSON.stringify(message));
    }

    function callHandler(handlerName, data, responseCallback) {
        var message = {handlerName: handlerName, data: data};
        if (responseCallback) {
            var id = 'cb_' + (nextId++) + '_' + new Date().getTime();
            callbacks[id] = responseCallback;
            message.callbackId = id;
        }
        send(message);
    }

    function send0(data, responseCallback) {
        callHandler(undefined, data, responseCallback);
    }

    function handleMessageFromNative(json) {
        var message = typeof json === 'string' ? JSON.parse(json) : json;
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            delete callbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
            }
            return;
        }
        var respond = function () {};
        if (message.callbackId) {
            var callbackId = message.callbackId;
            respond = function (responseData) {
                send({responseId: callbackId, responseData: responseData});
            };
        }
        var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, respond);
        }
    }

    window.WebViewJavascriptBridge = {
        init: function (fn) {
            defaultHandler = fn;
        },
        send: send0,
        registerHandler: function (handlerName, fn) {
            handlers[handlerName] = fn;
        },
        callHandler: callHandler,
        _handleMessageFromNative: handleMessageFromNative
    };
    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady');
    event.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(event);
})();
