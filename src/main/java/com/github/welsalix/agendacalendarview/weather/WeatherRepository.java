/*
 * Declares an empty class in the weather package, with no fields or methods.
 */
package com.github.welsalix.agendacalendarview.weather;

public class WeatherRepository {

}
