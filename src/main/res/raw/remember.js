// Stand-in for the chess.com log-in page script: ticks the "remember me" checkbox if the page has one.
function clickCheckbox() {
  var box = document.querySelector("input[type=checkbox]");
  if (box && !box.checked) box.click();
}
