<%@ page contentType="text/html; charset=ISO-8859-1" %>
<%@ taglib prefix="m" uri="http://jalrerix.com/taglibs/mumps" %>
<%@ taglib prefix="cewolf" uri="http://cewolf.sourceforge.net/taglib/cewolf.tld" %>
<jsp:useBean id="bars" class="com.jalrerix.taglibs.mumps.cewolf.MumpsChartCewolfDataProducer"/>
<jsp:useBean id="pie" class="com.jalrerix.taglibs.mumps.cewolf.MumpsPieChartCewolfDataProducer"/>
<html>
<head><title>Orders by restaurant</title></head>
<body>
<m:session namespace="MGR">
<m:setSessionId expr="$J"/>
<m:query expr="D TEST^MQUERY">
<table border="1">
<tr><th>#</th><m:foreachCol><th><m:getHeader/></th></m:foreachCol></tr>
<m:foreachRow>
<tr><td><%= _row %></td><td><m:getColumn position="1"/></td><td><m:getColumn position="2"/></td><td><m:getColumn position="3"/></td><td><m:getColumn position="4"/></td></tr>
</m:foreachRow>
</table>
<p>Restaurants: <m:rowCount/>, columns: <%= _colCount %></p>
<m:wasEmpty><p>No orders stored yet.</p></m:wasEmpty>
<m:wasNotEmpty><p>Orders are stored.</p></m:wasNotEmpty>
</m:query>
</m:session>
<cewolf:chart id="barChart" type="verticalbar" title="Orders and items" xaxislabel="Restaurant" yaxislabel="Count">
  <cewolf:data><cewolf:producer id="bars"><cewolf:param name="mcode" value='<%= "D TEST^MQUERY" %>'/></cewolf:producer></cewolf:data>
</cewolf:chart>
<cewolf:img chartid="barChart" renderer="/cewolf" width="400" height="300"/>
<cewolf:chart id="pieChart" type="pie" title="Orders">
  <cewolf:data><cewolf:producer id="pie"><cewolf:param name="mcode" value='<%= "D TEST^MQUERY" %>'/><cewolf:param name="column" value="<%= 0 %>"/></cewolf:producer></cewolf:data>
</cewolf:chart>
<cewolf:img chartid="pieChart" renderer="/cewolf" width="400" height="300"/>
</body>
</html>
