/*
 * Base for a login mechanism. The manager chooses it via isAppreciate, sets context, and calls
 * authenticate, which runs authenticateInternal and turns any thrown exception into loginFailure.
 * Subclasses report success or logout through the protected helpers, which forward to
 * AuthenticateManager.get().
 */
package calsadex.app.oldapp.security;

import android.content.Context;

/**
 * 支持登录/注销的提供者，必须实现该接口
 * <p>
 * 实现登录后，必须调用这一组方法<br/>
 * <li>{@link #populateUserInfo(IAuthentication)}<br/>
 * <li>{@link #loginFailure(Exception)}
 *
 */
public abstract class AuthenticateProvider {
	/**
	 * Package-private so the manager can set it just before each authenticate or unAuthenticate
	 * call. It is null until then.
	 */
	Context context;

	public abstract boolean isAppreciate(IAuthentication<?, ?> authentication);

	public final void authenticate(IAuthentication<?, ?> authentication) {
		try {
			authenticateInternal(authentication);
		} catch (Exception e) {
			loginFailure(e);
		}
		
	}

	protected abstract void authenticateInternal(
			IAuthentication<?, ?> authentication);

	protected final void populateUserInfo(final IAuthentication<?, ?> authentiction) {
		AuthenticateManager.get().populateUserInfo(authentiction);
	}

	public final void unAuthenticate() {
		unAuthenticateInternal();
	}

	protected abstract void unAuthenticateInternal();

	protected final void unAuthenticateSuccess() {
		AuthenticateManager.get().unAuthenticated();
	}

	protected final void loginFailure(Exception e) {
		AuthenticateManager.get().loginFailure(e);
	}
        
        protected final void loginFailure(Exception e,String resultmsg) {
		AuthenticateManager.get().loginFailure(e,resultmsg);
	}

	protected final Context getContext() {
		return context;
	}

}
