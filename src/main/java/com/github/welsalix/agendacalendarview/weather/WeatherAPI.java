/*
 * Declares an empty interface in the weather package, with no methods.
 */
package com.github.welsalix.agendacalendarview.weather;

public interface WeatherAPI {

}
