// Stand-in for the host app's refresh layout library: the layout handed to its listeners.
package com.yy.mobile.smartrefresh.layout.api

interface RefreshLayout
