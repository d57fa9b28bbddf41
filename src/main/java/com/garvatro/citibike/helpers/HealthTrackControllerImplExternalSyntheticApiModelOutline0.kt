package com.garvatro.citibike.helpers
