/*
 * In-memory CookieStore for Apache HttpClient, backed by a plain list with no persistence and no
 * locking. A cookie's identity is its name, its domain (compared ignoring case) and its path.
 */
package com.quanodex.app.communication.http;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class InMemoryCookieStore implements CookieStore {

	private ArrayList<Cookie> cookies = new ArrayList<Cookie>();

	/**
	 * Replaces any cookie with the same name, domain and path; an expired cookie is not kept.
	 */
	public void addCookie(Cookie cookie) {
		// The loop runs backwards so that removing index i does not shift entries that have not
		// been visited yet.
		for (int i = cookies.size() - 1; i >= 0; i--) {
			if (sameIdentity(cookies.get(i), cookie)) {
				cookies.remove(i);
			}
		}
		// An expired cookie still removes the stored one with the same identity, so a server can
		// delete a cookie by resending it already expired.
		if (!cookie.isExpired(new Date())) {
			cookies.add(cookie);
		}

	}

	private static boolean sameIdentity(Cookie a, Cookie b) {
		// String.valueOf turns null into "null", so two null parts match and the comparison never
		// throws.
		return String.valueOf(a.getName()).equals(String.valueOf(b.getName()))
				&& String.valueOf(a.getDomain()).equalsIgnoreCase(String.valueOf(b.getDomain()))
				&& String.valueOf(a.getPath()).equals(String.valueOf(b.getPath()));
	}

	public void clear() {
		cookies.clear();

	}

	public boolean clearExpired(Date date) {
		if (cookies.isEmpty()) {
			return false;

		}

		ArrayList<Cookie> list = new ArrayList<Cookie>(cookies.size());
		for (Cookie cookie : cookies) {
			if (cookie.isExpired(date)) {
				list.add(cookie);
			}
		}

		for (Cookie cookie : list) {
			cookies.remove(cookie);
		}

		// Returns true whenever the store was non-empty, even if no cookie had expired.
		return true;
	}

	public List<Cookie> getCookies() {
		// Returns the live list, so changes made by callers change the store.
		return cookies;

	}

}
