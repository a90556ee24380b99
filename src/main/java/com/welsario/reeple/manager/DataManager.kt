/*
 * Adds no members. DataManager is just ApiHelper under another type name.
 */
package com.welsario.reeple.manager

import com.welsario.reeple.data.remote.ApiHelper

interface DataManager : ApiHelper
